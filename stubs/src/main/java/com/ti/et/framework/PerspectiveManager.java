/* Stand-in for the host application's perspective framework: switches the main window between perspectives. */
package com.ti.et.framework;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;

/**
 * Holds the registered perspectives and shows the current one in the main window.
 */
public class PerspectiveManager
{
	private final JFrame frame;
	private final Map<String, IPerspective> perspectives = new LinkedHashMap<String, IPerspective>();
	private final List<PerspectiveChangeListener> listeners = new CopyOnWriteArrayList<PerspectiveChangeListener>();
	private String currentKey = "";

	public PerspectiveManager(JFrame frame)
	{
		this.frame = frame;
	}

	public void addPerspective(IPerspective perspective)
	{
		perspectives.put(perspective.getKey(), perspective);
	}

	public void addPerspectiveChangeListener(PerspectiveChangeListener listener)
	{
		listeners.add(listener);
	}

	/** Returns the key of the current perspective ("" before the first switch). */
	public String getCurrentPerspectiveKey()
	{
		return currentKey;
	}

	/**
	 * Makes the perspective current: the old one is deactivated, the new one built if needed, shown
	 * with its menu bar and activated, then the listeners are told. An unknown key only changes the
	 * current key. Returns false when the current perspective refuses to be left.
	 */
	public boolean switchPerspective(String key)
	{
		if (key.equals(currentKey))
		{
			return true;
		}
		IPerspective old = perspectives.get(currentKey);
		if (old != null && !old.canSwitchPerspective())
		{
			return false;
		}
		if (old != null)
		{
			old.deactivate();
		}
		String previousKey = currentKey;
		currentKey = key;
		IPerspective next = perspectives.get(key);
		if (next != null)
		{
			if (!next.isLoaded())
			{
				next.init();
			}
			frame.setContentPane(next.getContent());
			frame.setJMenuBar(next.getMenuBar());
			frame.revalidate();
			frame.repaint();
			next.activate();
		}
		for (PerspectiveChangeListener listener : listeners)
		{
			listener.perspectiveChanged(previousKey, key);
		}
		return true;
	}
}
