/* Stand-in for the host application's framework: the workspace delegates of the host, by name. */
package com.ti.et.phoenix.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's workspace delegates ("myfiles", "nspire", "nav"...) by name.
 */
public class AppDelegateManager
{
	private final Map<String, IApplication> delegates = new ConcurrentHashMap<String, IApplication>();

	public void registerDelegate(String name, IApplication delegate)
	{
		delegates.put(name, delegate);
	}

	/** Returns the delegate, or null when none is registered under the name. */
	public IApplication getDelegate(String name)
	{
		return delegates.get(name);
	}
}
