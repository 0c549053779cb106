/* Stand-in for the commercial Swing component suite's docking framework: the panel that holds the frames. */
package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel with the dockable frames at the left and the workspace at the right, split by a movable
 * divider.
 */
public class DockableHolderPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final DockingManager dockingManager;

	public DockableHolderPanel()
	{
		super(new BorderLayout());
		dockingManager = new DockingManager();
		add(dockingManager.getSplitPane(), BorderLayout.CENTER);
	}

	public DockingManager getDockingManager()
	{
		return dockingManager;
	}
}
