/* Stand-in for the host application's handheld management utilities. No handheld type is flagged. */
package com.ti.et.app.managehh.utils;

public final class ManageHHUtils
{
	private ManageHHUtils()
	{
	}

	public static boolean shouldWarnHH(int pttId)
	{
		return false;
	}
}
