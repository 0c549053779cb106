/* Stand-in for the host application's lesson-bundle library: its hook-up to the host's main window. */
package com.ti.et.lb;

import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Frame;

public class LessonBundleIntegration
{
	private static Frame sMainFrame;

	/** Only the main frame is kept (bundle windows open over it); the other arguments are not needed here. */
	public static void configureLB(IResourceManagement resources, Frame mainFrame, Object perspectiveManager, Object actionManager,
			Object focusManager, Object application)
	{
		sMainFrame = mainFrame;
	}

	public static Frame getMainFrame()
	{
		return sMainFrame;
	}

	public static void setBundleWindowsOnTop(boolean onTop)
	{
		LessonBundlePXFactory.getInstance().getLessonBundleUI().setWindowsOnTop(onTop);
	}
}
