/* Stand-in for the host application's file-management library: a handheld (device type 3). Its files are those of a folder on the computer; it stops responding when the folder goes away. */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;

import java.io.File;
import java.util.logging.Logger;

public class NspireDevice implements IDevice
{
	private static final Logger LOG = Logger.getLogger(NspireDevice.class.getName());

	/** The handheld's top folder; an empty path for a device without files. */
	final File folder;
	private final IFile root;
	private final PXDevice pxDevice;
	private DeviceInfo deviceInfo;
	private String nickname = "";

	public NspireDevice()
	{
		this(null, null);
	}

	public NspireDevice(INodeID nodeID)
	{
		this(null, nodeID);
	}

	NspireDevice(File folder, INodeID nodeID)
	{
		this.folder = folder == null ? new File("") : folder;
		deviceInfo = new DeviceInfo(folder);
		root = new NspireDeviceFile(this, this.folder);
		pxDevice = new PXDevice(this, nodeID);
	}

	public int getDeviceType()
	{
		return 3;
	}

	public IFile getRoot()
	{
		return root;
	}

	public IFile getFile(String path)
	{
		return "/".equals(path) ? root : new NspireDeviceFile(this, new File(folder, path));
	}

	public String getSeparator()
	{
		return "/";
	}

	public DeviceInfo getDeviceInfo()
	{
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public void updateDeviceInfo()
	{
		if (!folder.getPath().isEmpty())
		{
			deviceInfo = new DeviceInfo(folder);
		}
	}

	public boolean isNonResponsive()
	{
		return !folder.getPath().isEmpty() && !folder.isDirectory();
	}

	public String getDeviceNickname()
	{
		return nickname;
	}

	public void setDeviceNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public boolean isRecycleBinAvailable()
	{
		return false;
	}

	/** The handheld shows (or stops showing) that it is the one identified; here this is only logged. */
	public void identify(boolean on)
	{
		LOG.info("Identify " + this + ": " + on);
	}

	public IPXDevice createFromIDevice()
	{
		return pxDevice;
	}

	@Override
	public String toString()
	{
		return String.valueOf(deviceInfo.getDeviceName());
	}
}
