/* Stand-in for the host application's action manager: the host's shared actions and Help menu. */
package com.ti.et.phoenix.app.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Action;

/**
 * The host's shared actions by key, and the factory of the Help menu.
 */
public class AppActionManager implements IActionManager
{
	/** Keys of the host's Help menu actions, in menu order. */
	public static final String[] HelpActions = { "action.checkHandheldOSUpdates" };

	private final Map<String, MasterBaseAbstractAction> actions = new ConcurrentHashMap<String, MasterBaseAbstractAction>();
	private final HelpMenuFactory helpMenuFactory = new HelpMenuFactory();

	/** Registers an action under the key. */
	public void putAction(String key, MasterBaseAbstractAction action)
	{
		actions.put(key, action);
	}

	@Override
	public MasterBaseAbstractAction getAction(String key)
	{
		return key == null ? null : actions.get(key);
	}

	/** The host's actions are registered with putAction; there is nothing to create here. */
	@Override
	public void initActions()
	{
	}

	@Override
	public void updateActions(Hashtable<String, Boolean> states)
	{
		for (Map.Entry<String, Boolean> entry : states.entrySet())
		{
			Action action = getAction(entry.getKey());
			if (action != null)
			{
				action.setEnabled(entry.getValue());
			}
		}
	}

	@Override
	public void updateActions(String[] ids, boolean[] enabled)
	{
		for (int i = 0; i < ids.length; i++)
		{
			Action action = getAction(ids[i]);
			if (action != null)
			{
				action.setEnabled(enabled[i]);
			}
		}
	}

	public HelpMenuFactory getHelpMenuFactory()
	{
		return helpMenuFactory;
	}
}
