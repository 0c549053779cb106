/* Stand-in for the handheld connection library: the connection program. A screen capture is a blank image of the handheld's screen size. */
package com.ti.eps.pxconnect.app;

import com.ti.eps.pxconnect.gui.MyUserInfoAndPrompt;
import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.awt.image.BufferedImage;

public final class PXConnectApp implements IPXConnectApp
{
	private static final PXConnectApp INSTANCE = new PXConnectApp();
	private IPXDevice connected = new PXDevice(null, null);

	private PXConnectApp()
	{
	}

	public static IPXConnectApp getInstance()
	{
		return INSTANCE;
	}

	public IUserInfoAndPrompt getUserInfoAndPrompt()
	{
		return new MyUserInfoAndPrompt(null);
	}

	public IPXDevice connectedDevice()
	{
		return connected;
	}

	public void connect(IPXDevice device)
	{
		connected = device;
	}

	public void checkDeviceStillResponsive()
	{
	}

	public BufferedImage getScreenCaptureImage(ProgressStatus status)
	{
		return new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
	}

	public void updateStatus()
	{
	}
}
