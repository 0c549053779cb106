/* Stand-in for the handheld connectivity library's platform checks. */
package com.ti.eps.pxconnect.util;

import java.util.Locale;

public final class PlatformManagement
{
	private PlatformManagement()
	{
	}

	public static boolean isMac()
	{
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
	}
}
