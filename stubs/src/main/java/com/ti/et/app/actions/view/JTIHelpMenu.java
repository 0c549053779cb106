/* Stand-in for the host application's Help menu, built by the host's help menu factory. */
package com.ti.et.app.actions.view;

import com.ti.education.utils.gui.JTIMenu;

public class JTIHelpMenu extends JTIMenu
{
	private static final long serialVersionUID = 1L;

	public JTIHelpMenu(String text)
	{
		super(text);
	}
}
