/* Stand-in for the host application's framework: the listener subscribers of each workspace. */
package com.ti.et.phoenix.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per workspace name, the subscribers whose listeners are removed when the class network
 * is disabled.
 */
public class ListenerSubscriberManager
{
	private final Map<String, List<ListenerSubscriber>> subscribers = new HashMap<String, List<ListenerSubscriber>>();

	/** Starts an empty subscriber list for the workspace. */
	public synchronized void initSubscribers(String name)
	{
		subscribers.put(name, new ArrayList<ListenerSubscriber>());
	}

	/** Returns a copy of the workspace's subscribers (empty when none). */
	public synchronized List<ListenerSubscriber> getSubscribers(String name)
	{
		List<ListenerSubscriber> list = subscribers.get(name);
		return list == null ? new ArrayList<ListenerSubscriber>() : new ArrayList<ListenerSubscriber>(list);
	}

	public synchronized void clearSubscribers(String name)
	{
		List<ListenerSubscriber> list = subscribers.get(name);
		if (list != null)
		{
			list.clear();
		}
	}
}
