package com.ti.et.myfilesws.contentpane;

import java.util.Vector;

/**
 * Keeps content pane selection listeners and delivers selection events to them in the order they
 * were added.
 */
public class ContentPaneSelectionIterator
{
	private Vector<ContentPaneSelectionListener> contentPaneSelectionListeners = new Vector<ContentPaneSelectionListener>();

	/** Add a listener to the content pane selection */
	public void addContentPaneSelectionListener(ContentPaneSelectionListener listener)
	{
		// The same listener may be added twice and would then be notified twice.
		contentPaneSelectionListeners.add(listener);
	}

	/** Remove a listener to the content pane selection */
	public void removeContentPaneSelectionListener(ContentPaneSelectionListener listener)
	{
		contentPaneSelectionListeners.remove(listener);
	}

	/** Notify each listener's contentPaneSelectionChanged method */
	public void fireContentPaneSelectionListener(ContentPaneSelectionChangedEvent event)
	{
		// Works on a snapshot so listeners can add or remove listeners while an event is being
		// delivered.
		Object[] listeners = contentPaneSelectionListeners.toArray();

		if (listeners != null)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				if (listeners[i] instanceof ContentPaneSelectionListener)
				{
					(((ContentPaneSelectionListener)listeners[i])).contentPaneSelectionChanged(event);
				}
			}
		}
	}
}
