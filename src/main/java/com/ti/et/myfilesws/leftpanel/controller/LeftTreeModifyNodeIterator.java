package com.ti.et.myfilesws.leftpanel.controller;

import java.util.Vector;

/**
 * Keeps the listeners to the requests to relabel a node of the left tree.
 */
public class LeftTreeModifyNodeIterator
{
	private Vector<LeftTreeModifyNodeListener> listeners = new Vector<LeftTreeModifyNodeListener>();

	public void addLeftTreeModifyNodeListener(LeftTreeModifyNodeListener listener)
	{
		listeners.add(listener);
	}

	/** Notify each listener's leftTreeModifyNode method */
	public void fireLeftTreeModifyNodeEvent(LeftTreeModifyNodeEvent event)
	{
		// Iterates a snapshot; a listener added while firing is called only from the next event.
		Object[] snapshot = listeners.toArray();
		for (int i = 0; i < snapshot.length; i++)
		{
			((LeftTreeModifyNodeListener)snapshot[i]).leftTreeModifyNode(event);
		}
	}
}
