/* Stand-in for the host application's action library: the base of every menu and toolbar action. */
package com.ti.et.app.actions.controller;

import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action whose name, description, mnemonic, accelerator and icon come from the resource keys
 * "&lt;key&gt;.text", ".desc", ".mnemonic", ".accelerator" and ".icon". Its "ObjectName" value is the key
 * without the "action." prefix.
 */
public abstract class MasterBaseAbstractAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	protected static final Logger LOG = Logger.getLogger(MasterBaseAbstractAction.class.getName());

	public MasterBaseAbstractAction()
	{
		super();
	}

	public MasterBaseAbstractAction(IResourceManagement res, String key)
	{
		super(res.lookupMessage(key + ".text"));
		putValue("ObjectName", key.startsWith("action.") ? key.substring("action.".length()) : key);
		putValue(Action.ACTION_COMMAND_KEY, key);
		String desc = lookup(res, key + ".desc");
		if (desc != null)
		{
			putValue(Action.SHORT_DESCRIPTION, desc);
		}
		String mnemonic = lookup(res, key + ".mnemonic");
		if (mnemonic != null && mnemonic.length() == 1)
		{
			putValue(Action.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0)));
		}
		String accelerator = lookup(res, key + ".accelerator");
		if (accelerator != null)
		{
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(accelerator));
		}
		String icon = lookup(res, key + ".icon");
		if (icon != null)
		{
			putValue(Action.SMALL_ICON, res.createImageIcon(icon));
		}
	}

	/**
	 * Stores the state and tells the listeners, such as menu items, the state that isEnabled()
	 * answers, also when the stored state stays the same: an action may work its state out itself.
	 */
	@Override
	public void setEnabled(boolean newValue)
	{
		enabled = newValue;
		firePropertyChange("enabled", null, isEnabled());
	}

	/** Returns the icon shown on toolbar buttons (the large icon if set, else the small one). */
	public Icon getToolBarIcon()
	{
		Object large = getValue(Action.LARGE_ICON_KEY);
		return large instanceof Icon ? (Icon) large : (Icon) getValue(Action.SMALL_ICON);
	}

	/** Returns the key's text, or null when the bundle lacks it. */
	private static String lookup(IResourceManagement res, String key)
	{
		String value = res.lookupMessage(key);
		return value == null || value.equals(key) || value.isEmpty() ? null : value;
	}
}
