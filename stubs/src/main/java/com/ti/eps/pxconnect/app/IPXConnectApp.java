/* Stand-in for the handheld connection library: the connection program's entry points for screen capture. */
package com.ti.eps.pxconnect.app;

import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.awt.image.BufferedImage;

public interface IPXConnectApp
{
	IUserInfoAndPrompt getUserInfoAndPrompt();

	IPXDevice connectedDevice();

	void connect(IPXDevice device);

	void checkDeviceStillResponsive();

	BufferedImage getScreenCaptureImage(ProgressStatus status);

	void updateStatus();
}
