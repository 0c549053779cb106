/* Stand-in for the maker's shared GUI library: the menu class used throughout the host application. */
package com.ti.education.utils.gui;

import javax.swing.JMenu;

/**
 * A menu of the host application.
 */
public class JTIMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public JTIMenu()
	{
		super();
	}

	public JTIMenu(String text)
	{
		super(text);
	}
}
