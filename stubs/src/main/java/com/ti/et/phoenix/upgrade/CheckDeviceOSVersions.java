/* Stand-in for the host application's handheld OS update check. There is no update source, so it
 * always finds no update and reports nothing. */
package com.ti.et.phoenix.upgrade;

import com.ti.et.fileManagement.exports.IDevice;

import java.awt.event.ActionEvent;

public class CheckDeviceOSVersions
{
	public CheckDeviceOSVersions(IDevice device)
	{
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
	}
}
