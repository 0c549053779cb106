/* Stand-in for the host application's handheld OS update check. There is no update source, so it
 * always finds no update and only logs that. */
package com.ti.et.phoenix.upgrade;

import com.ti.et.fileManagement.exports.IDevice;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

public class CheckDeviceOSVersions
{
	private final IDevice device;

	public CheckDeviceOSVersions(IDevice device)
	{
		this.device = device;
	}

	public UpgradeActions getActionToTake()
	{
		return UpgradeActions.NO_UPDATES_AVAILABLE;
	}

	public void checkForOSUpdate(ActionEvent event)
	{
	}

	public void installOSInDevice()
	{
	}

	public void versionUptoDate()
	{
	}

	public void noUpdatesAvailable()
	{
		Logger.getLogger(CheckDeviceOSVersions.class.getName()).info("No OS updates available for " + device);
	}
}
