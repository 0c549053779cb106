/* Stand-in for the host application's perspective framework: one workspace view of the main window. */
package com.ti.et.framework;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * A perspective: the content and menu bar that the main window shows for one workspace.
 */
public interface IPerspective
{
	String getKey();

	/** Builds the perspective; called once, before it is first shown. */
	void init();

	boolean isLoaded();

	JComponent getContent();

	JMenuBar getMenuBar();

	boolean canSwitchPerspective();

	boolean activate();

	boolean deactivate();
}
