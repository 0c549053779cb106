/* Stand-in for the host application's base of workspace menu bars. */
package com.ti.et.phoenix.app.view;

import com.jidesoft.action.CommandMenuBar;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.utils.GuiUtils;

import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Base of workspace menu bars: the application, its actions, the menus by key and the shared
 * handheld submenus. The handheld management items are disabled: the stand-in handheld cannot
 * be managed.
 */
public class MenuBar extends CommandMenuBar
{
	private static final long serialVersionUID = 1L;

	protected IApplication mApp;
	protected IActionManager mActionManager;
	/** The menus by resource key. */
	protected HashMap<String, JMenu> menuMap = new HashMap<String, JMenu>();
	protected JMenuItem clearScratchpadItem;
	protected JMenuItem documentSettingsItem;
	protected JMenuItem enterPTTItem;
	protected JMenuItem enterPTTCode;
	protected JMenuItem exitPTTItem;

	public MenuBar(String name, IApplication app)
	{
		super(name);
		mApp = app;
		mActionManager = app.getActionManager();
	}

	/** Returns the Manage Handhelds submenu. */
	protected JTIMenu createManageHHSubmenu()
	{
		JTIMenu menu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.manageHandHelds");
		clearScratchpadItem = addDisabledItem(menu, "menu.manageHandHelds.clearScratchpad");
		documentSettingsItem = addDisabledItem(menu, "menu.manageHandHelds.documentSettings");
		enterPTTItem = addDisabledItem(menu, "menu.manageHandHelds.enterPTT");
		enterPTTCode = addDisabledItem(menu, "menu.manageHandHelds.enterPTTCode");
		exitPTTItem = addDisabledItem(menu, "menu.manageHandHelds.exitPTT");
		return menu;
	}

	/** Returns the handheld type submenu (empty and disabled: the stand-in has one handheld type). */
	protected JMenu constructHandheldTypeSubMenu()
	{
		JTIMenu menu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.handheldType");
		menu.setEnabled(false);
		return menu;
	}

	/** Forgets the menus by key. */
	protected void clearMenu()
	{
		menuMap.clear();
	}

	private JMenuItem addDisabledItem(JMenu menu, String key)
	{
		JTIMenuItem item = new JTIMenuItem(null);
		item.setText(mApp.getResourceManager().lookupMessage(key));
		item.setEnabled(false);
		menu.add(item);
		return item;
	}
}
