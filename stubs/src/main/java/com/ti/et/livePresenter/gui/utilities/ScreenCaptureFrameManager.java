/* Stand-in for the live presenter's screen capture window manager. No window ever opens, so
 * listeners are never called. */
package com.ti.et.livePresenter.gui.utilities;

public final class ScreenCaptureFrameManager
{
	private ScreenCaptureFrameManager()
	{
	}

	public static void addWindowListener(IWindowListener listener)
	{
	}
}
