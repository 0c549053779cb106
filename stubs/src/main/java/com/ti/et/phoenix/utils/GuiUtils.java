/* Stand-in for the host application's GUI utilities: menus built from resources and actions. */
package com.ti.et.phoenix.utils;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Builds menus and menu items.
 */
public final class GuiUtils
{
	private GuiUtils()
	{
	}

	/**
	 * Returns a menu named by the key's text; a one-character "&lt;key&gt;.mnemonic" text becomes its
	 * mnemonic.
	 */
	public static JTIMenu createMenu(IResourceManagement res, String key)
	{
		JTIMenu menu = new JTIMenu(res.lookupMessage(key));
		String mnemonic = res.lookupMessage(key + ".mnemonic");
		if (mnemonic != null && mnemonic.length() == 1)
		{
			menu.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0)));
		}
		return menu;
	}

	/** Returns a menu item driven by the action (an empty item when the action is null). */
	public static JTIMenuItem createMenuItem(Action action)
	{
		return new JTIMenuItem(action);
	}
}
