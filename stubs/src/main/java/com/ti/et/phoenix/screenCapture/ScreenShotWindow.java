/* Stand-in for the host application's screen capture window. Captures are counted, not shown. */
package com.ti.et.phoenix.screenCapture;

import java.awt.image.BufferedImage;

public final class ScreenShotWindow
{
	private static final ScreenShotWindow INSTANCE = new ScreenShotWindow();

	private int captures;

	private ScreenShotWindow()
	{
	}

	public static ScreenShotWindow getInstance()
	{
		return INSTANCE;
	}

	public synchronized void addScreenCapture(BufferedImage image)
	{
		captures++;
	}

	/** The number of captures added so far. */
	public synchronized int getCaptureCount()
	{
		return captures;
	}
}
