package com.ti.et.myfilesws.leftpanel.controller;

import java.util.Vector;

/**
 * Keeps the listeners to the in-place renames of left tree nodes.
 */
public class LeftTreeRenameNodeIterator
{
	private Vector<LeftTreeRenameNodeListener> listeners = new Vector<LeftTreeRenameNodeListener>();

	public void addLeftTreeRenameNodeListener(LeftTreeRenameNodeListener listener)
	{
		listeners.add(listener);
	}

	/** Notify each listener's leftTreeRenameNode method */
	public void fireLeftTreeRenameNodeEvent(LeftTreeRenameNodeEvent event)
	{
		// The nodes returned by leftTreeRenameNode are dropped here.
		Object[] snapshot = listeners.toArray();
		for (int i = 0; i < snapshot.length; i++)
		{
			((LeftTreeRenameNodeListener)snapshot[i]).leftTreeRenameNode(event);
		}
	}
}
