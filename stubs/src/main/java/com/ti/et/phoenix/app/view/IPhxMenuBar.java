/* Stand-in for the host application's framework: a workspace menu bar whose menus can be enabled by key. */
package com.ti.et.phoenix.app.view;

import java.util.Hashtable;

/**
 * A workspace menu bar.
 */
public interface IPhxMenuBar
{
	/** Enables or disables the menus named by the keys. */
	void updateMenus(Hashtable<String, Boolean> enableMap);
}
