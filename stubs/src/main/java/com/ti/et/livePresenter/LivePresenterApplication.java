/* Stand-in for the host application's live presenter (shows a handheld's screen to the class).
 * Any handheld can be presented; presenting is only logged, and no screen capture window exists. */
package com.ti.et.livePresenter;

import com.ti.et.education.commproxy.INodeID;

import java.awt.Frame;
import java.awt.Image;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFrame;

public final class LivePresenterApplication
{
	private static final LivePresenterApplication INSTANCE = new LivePresenterApplication();

	/**
	 * The live presenter's screen capture window.
	 */
	public static class ScreenCaptureFrame extends JFrame
	{
		private static final long serialVersionUID = 1L;

		/**
		 * @return 2 when the user refuses to close the application
		 */
		public int closeWholeApplication()
		{
			return 0;
		}
	}

	private LivePresenterApplication()
	{
	}

	public static LivePresenterApplication getInstance()
	{
		return INSTANCE;
	}

	public static void configure(String prefsFolder, Frame mainFrame, List<? extends Image> icons)
	{
	}

	public static ScreenCaptureFrame getScreenCaptureFrame()
	{
		return null;
	}

	public void startNodeIDAsLivePresenter(INodeID nodeID)
	{
		Logger.getLogger(LivePresenterApplication.class.getName()).info("Live presenter: " + nodeID);
	}

	public boolean isRunning()
	{
		return false;
	}

	public boolean isConnected(INodeID nodeID)
	{
		return true;
	}
}
