/* Stand-in for the host application's shared toolbar items, which workspaces add to their toolbars. */
package com.ti.et.phoenix.app.view;

import com.ti.et.phoenix.toolpalette.PhxToolBar;

import javax.swing.Action;

/**
 * Adds the host's shared items to a workspace toolbar.
 */
public class AppToolBar
{
	/** Adds a button for the action (nothing for a null action). */
	public void addAppToolBarItems(PhxToolBar toolBar, Action action)
	{
		if (action != null)
		{
			toolBar.createToolBarButton(action);
		}
	}

	/** The student name format control belongs to the class network, which the stand-in lacks. */
	public void addAppToolBarStudentFormat(PhxToolBar toolBar, String perspectiveKey)
	{
	}
}
