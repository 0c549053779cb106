/* Stand-in for the host application's framework: the actions of an application, by key. */
package com.ti.et.phoenix.app.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;

import java.util.Hashtable;

/**
 * The actions of an application, looked up by key.
 */
public interface IActionManager
{
	/** Returns the action, or null for an unknown key. */
	MasterBaseAbstractAction getAction(String key);

	/** Creates the application's actions. */
	void initActions();

	/** Enables or disables the actions named by the keys; unknown keys are skipped. */
	void updateActions(Hashtable<String, Boolean> states);

	/** Enables or disables the actions ids[i] as enabled[i]; unknown keys are skipped. */
	void updateActions(String[] ids, boolean[] enabled);
}
