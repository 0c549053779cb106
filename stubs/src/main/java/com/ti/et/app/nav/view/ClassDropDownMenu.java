/* Stand-in for the classroom navigator's class selection menu. It lists no classes. */
package com.ti.et.app.nav.view;

import com.ti.et.resourceManagement.exports.IResourceManagement;

import javax.swing.JMenu;

public class ClassDropDownMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public ClassDropDownMenu(IResourceManagement resourceManagement, String key)
	{
		super(resourceManagement.lookupMessage(key));
	}
}
