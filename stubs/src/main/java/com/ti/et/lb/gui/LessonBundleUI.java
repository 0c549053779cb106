/* Stand-in for the host application's lesson-bundle library: opens a window listing a bundle's files. */
package com.ti.et.lb.gui;

import com.ti.et.lb.LessonBundleIntegration;
import com.ti.et.lb.exports.ILessonBundleFile;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class LessonBundleUI
{
	private final List<Window> mWindows = new ArrayList<Window>();
	private boolean mOnTop;

	public void showWindow(ILessonBundleFile bundle)
	{
		showWindow(bundle, false);
	}

	/** downloaded is true for a bundle just downloaded from the web; its window is the same. */
	public void showWindow(ILessonBundleFile bundle, boolean downloaded)
	{
		final JFrame window = new JFrame(bundle.getDisplayName());
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.add(new LessonBundlePanel(bundle));
		window.pack();
		window.setLocationRelativeTo(LessonBundleIntegration.getMainFrame());
		window.setAlwaysOnTop(mOnTop);
		window.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				mWindows.remove(window);
			}
		});
		mWindows.add(window);
		window.setVisible(true);
	}

	/** Keeps the open bundle windows (and those opened later) above other windows, or not. */
	public void setWindowsOnTop(boolean onTop)
	{
		mOnTop = onTop;
		for (Window window : mWindows)
		{
			window.setAlwaysOnTop(onTop);
		}
	}
}
