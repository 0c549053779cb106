/* Stand-in for the host application's Help menu factory. */
package com.ti.et.phoenix.app.controller;

import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.app.actions.view.JTIHelpMenu;
import com.ti.et.phoenix.app.Application;

import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Builds the Help menu of a workspace from its help actions.
 */
public class HelpMenuFactory
{
	/**
	 * Returns a Help menu named by the key's text with one item per action of AppActionManager.HelpActions
	 * found in helpActions (missing actions are left out).
	 *
	 * @param key the resource key of the menu
	 * @param itemMap receives each item under its action key
	 * @param helpActions the actions by key
	 */
	public JTIHelpMenu constructHelpMenu(String key, Map<String, JMenuItem> itemMap, Map<?, ?> helpActions)
	{
		JTIHelpMenu menu = new JTIHelpMenu(Application.getINSTANCE().getResourceManager().lookupMessage(key));
		for (String actionKey : AppActionManager.HelpActions)
		{
			Object action = helpActions.get(actionKey);
			if (action instanceof Action)
			{
				JTIMenuItem item = new JTIMenuItem((Action) action);
				menu.add(item);
				itemMap.put(actionKey, item);
			}
		}
		return menu;
	}
}
