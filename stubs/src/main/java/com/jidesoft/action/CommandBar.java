/* Stand-in for the commercial Swing component suite's command bars: a tool bar. */
package com.jidesoft.action;

import javax.swing.JToolBar;

/**
 * A tool bar that stays where it is placed.
 */
public class CommandBar extends JToolBar
{
	private static final long serialVersionUID = 1L;

	public CommandBar(String name)
	{
		super(name);
		setFloatable(false);
	}
}
