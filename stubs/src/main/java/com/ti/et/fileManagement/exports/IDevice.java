/* Stand-in for the host application's file-management library: a device holding files: the computer (type 1), the web (2) or a handheld (3). */
package com.ti.et.fileManagement.exports;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;

public interface IDevice
{
	int getDeviceType();

	IFile getRoot();

	IFile getFile(String path);

	String getSeparator();

	DeviceInfo getDeviceInfo();

	void updateDeviceInfo();

	boolean isNonResponsive();

	String getDeviceNickname();

	void setDeviceNickname(String nickname);

	boolean isRecycleBinAvailable();

	void identify(boolean on);

	IPXDevice createFromIDevice();
}
