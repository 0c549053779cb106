/* Stand-in for the maker's shared GUI library: the menu item class used throughout the host application. */
package com.ti.education.utils.gui;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item of the host application, driven by an action.
 */
public class JTIMenuItem extends JMenuItem
{
	private static final long serialVersionUID = 1L;

	public JTIMenuItem(Action action)
	{
		super(action);
	}
}
