/* Stand-in for the commercial Swing component suite's command bars: a menu bar. */
package com.jidesoft.action;

import javax.swing.JMenuBar;

/**
 * A menu bar. Its menus are never rearranged and never overflow into a chevron, so those settings
 * have no effect.
 */
public class CommandMenuBar extends JMenuBar
{
	private static final long serialVersionUID = 1L;

	public CommandMenuBar(String name)
	{
		setName(name);
	}

	public void setRearrangable(boolean rearrangable)
	{
	}

	public void setChevronAlwaysVisible(boolean chevronAlwaysVisible)
	{
	}
}
