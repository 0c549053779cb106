package com.ti.et.myfilesws.leftpanel.controller;

import java.util.Vector;

/**
 * Keeps the left panel selection listeners and delivers selection events to them in the order
 * they were added.
 */
public class LeftPanelSelectionIterator
{
	private Vector<LeftPanelSelectionListener> listeners = new Vector<LeftPanelSelectionListener>();

	/** Add a listener to the left panel selection */
	public void addLeftPanelSelectionListener(LeftPanelSelectionListener listener)
	{
		listeners.add(listener);
	}

	/** Notify each listener's leftPanelSelectionChanged method */
	public void fireLeftPanelSelectionChangedEvent(LeftPanelSelectionChangedEvent event)
	{
		// Iterates a snapshot, so listeners added during a fire are called only from the next
		// event on.
		Object[] snapshot = listeners.toArray();
		for (int i = 0; i < snapshot.length; i++)
		{
			((LeftPanelSelectionListener)snapshot[i]).leftPanelSelectionChanged(event);
		}
	}
}
