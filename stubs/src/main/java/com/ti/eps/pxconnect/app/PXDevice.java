/* Stand-in for the handheld connection library: a handheld as the connection library sees it, wrapping the file-management device. */
package com.ti.eps.pxconnect.app;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.fileManagement.exports.IDevice;

public class PXDevice implements IPXDevice
{
	private final IDevice device;
	private final INodeID nodeID;

	public PXDevice(IDevice device, INodeID nodeID)
	{
		this.device = device;
		this.nodeID = nodeID;
	}

	public DeviceInfo getDeviceInfo()
	{
		return device.getDeviceInfo();
	}

	/** The handheld's node on the classroom network, or null. */
	public INodeID getINodeID()
	{
		return nodeID;
	}

	public void clearNonResponsive()
	{
	}
}
