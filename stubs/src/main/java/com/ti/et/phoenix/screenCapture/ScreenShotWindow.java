/* Stand-in for the host application's screen capture window. Captures are logged, not shown. */
package com.ti.et.phoenix.screenCapture;

import java.awt.image.BufferedImage;
import java.util.logging.Logger;

public final class ScreenShotWindow
{
	private static final Logger LOG = Logger.getLogger(ScreenShotWindow.class.getName());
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
		LOG.info("Screen capture " + image.getWidth() + "x" + image.getHeight());
	}
}
