/* Stand-in for the commercial Swing component suite's docking framework: places the frames and the workspace. */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Lays the frames out one under the other at the left of the workspace. Frames are neither floated
 * nor hidden, so the context menu and auto-hide settings have no effect.
 */
public class DockingManager
{
	private static final int FRAMES_WIDTH = 250;

	private final JPanel frames = new JPanel(new GridLayout(0, 1));
	private final JPanel workspace = new JPanel(new BorderLayout());
	private final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, frames, workspace);

	DockingManager()
	{
		splitPane.setBorder(null);
		splitPane.setDividerLocation(FRAMES_WIDTH);
	}

	JSplitPane getSplitPane()
	{
		return splitPane;
	}

	public void addFrame(DockableFrame frame)
	{
		frames.add(frame);
		frames.revalidate();
	}

	/**
	 * @return the panel the working area goes into
	 */
	public JPanel getWorkspace()
	{
		return workspace;
	}

	public void setShowContextMenu(boolean showContextMenu)
	{
	}

	public void setAutohidable(boolean autohidable)
	{
	}
}
