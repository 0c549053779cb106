/* Stand-in for the host application's handheld OS version checks. */
package com.ti.et.phoenix.app.controller.version;

import com.ti.et.fileManagement.exports.IDevice;

/**
 * Compares a handheld's OS version with the one the host expects. The stand-in handheld is never
 * flagged.
 */
public final class DeviceOSUtils
{
	private static final DeviceOSUtils INSTANCE = new DeviceOSUtils();

	private DeviceOSUtils()
	{
	}

	public static DeviceOSUtils getInstance()
	{
		return INSTANCE;
	}

	public boolean isSupportedDevice(IDevice device)
	{
		return false;
	}

	public boolean isDeviceOSTooLow(IDevice device)
	{
		return false;
	}

	public boolean isDeviceOSGreater(IDevice device)
	{
		return false;
	}
}
