/* Stand-in for the handheld connectivity library's external interface. */
package com.ti.eps.pxconnect.ext;

import com.ti.eps.pxconnect.app.IPXDevice;

import javax.swing.Action;

public interface IPXConnectExternalAPI
{
	IPXDevice getConnectedDevice();

	void connectDevice(IPXDevice device);

	Action getInstallOSAction();
}
