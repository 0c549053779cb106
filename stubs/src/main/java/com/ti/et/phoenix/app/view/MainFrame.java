/* Stand-in for the host application's main window. */
package com.ti.et.phoenix.app.view;

import com.ti.et.framework.PerspectiveManager;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main window: it shows the current perspective and owns the shared toolbars.
 */
public class MainFrame extends JFrame
{
	private static final long serialVersionUID = 1L;
	private final PerspectiveManager perspectiveManager = new PerspectiveManager(this);
	private final AppToolBar appToolBar = new AppToolBar();
	private final JPanel globalToolBarPanel = new JPanel();

	public PerspectiveManager getPerspectiveManager()
	{
		return perspectiveManager;
	}

	public AppToolBar getAppToolBar()
	{
		return appToolBar;
	}

	/** Returns the panel of the class-network toolbar. */
	public JPanel getGlobalToolBarPanel()
	{
		return globalToolBarPanel;
	}
}
