package com.ti.et.myfilesws.leftpanel.controller;

import java.util.Vector;

/**
 * Keeps the listeners to the requests to select a node of the left tree.
 */
public class LeftTreeSelectNodeIterator
{
	private Vector<LeftTreeSelectNodeListener> listeners = new Vector<LeftTreeSelectNodeListener>();

	public void addLeftTreeSelectNodeListener(LeftTreeSelectNodeListener listener)
	{
		listeners.add(listener);
	}

	/** Notify each listener's leftTreeSelectNode method */
	public void fireLeftTreeSelectNodeEvent(LeftTreeSelectNodeEvent event)
	{
		// Listeners are called on a copy, so a listener may add another while being notified
		// without upsetting this loop.
		Object[] snapshot = listeners.toArray();
		for (int i = 0; i < snapshot.length; i++)
		{
			((LeftTreeSelectNodeListener)snapshot[i]).leftTreeSelectNode(event);
		}
	}
}
