/* Stand-in for the host application's screen capture window. Captures are dropped. */
package com.ti.et.phoenix.screenCapture;

import java.awt.image.BufferedImage;

public final class ScreenShotWindow
{
	private static final ScreenShotWindow INSTANCE = new ScreenShotWindow();

	private ScreenShotWindow()
	{
	}

	public static ScreenShotWindow getInstance()
	{
		return INSTANCE;
	}

	public void addScreenCapture(BufferedImage image)
	{
	}
}
