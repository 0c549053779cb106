/* Stand-in for the handheld connectivity library's strings. It has no strings of its own: a
 * lookup gives the default text, or else the key. */
package com.ti.eps.pxconnect.util;

public final class ResourceManagement
{
	private static final ResourceManagement INSTANCE = new ResourceManagement();

	private ResourceManagement()
	{
	}

	public static ResourceManagement getRes()
	{
		return INSTANCE;
	}

	public String getString(String key, String defaultText)
	{
		return defaultText;
	}

	public static String getString(String key)
	{
		return key;
	}

	public static String getFormattedString(String key, Object[] params)
	{
		return key;
	}
}
