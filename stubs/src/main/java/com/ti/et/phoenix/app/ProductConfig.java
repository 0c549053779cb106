/* Stand-in for the host application's product configuration: edition flags from system properties. */
package com.ti.et.phoenix.app;

import java.io.File;

/**
 * Edition and folder settings. -Dmyfiles.classroom=true gives the classroom edition,
 * -Dmyfiles.network=true enables the class network, -Dmyfiles.prefs=DIR sets the preferences folder
 * (default ~/.myfiles).
 */
public final class ProductConfig
{
	private ProductConfig()
	{
	}

	public static boolean isClassroomEdition()
	{
		return Boolean.getBoolean("myfiles.classroom");
	}

	public static boolean isNetworkEnabled()
	{
		return Boolean.getBoolean("myfiles.network");
	}

	public static boolean isStudentEdition()
	{
		return false;
	}

	/** Returns the path of the preferences folder; it may not exist yet. */
	public static String getAppPrefsFolder()
	{
		String dir = System.getProperty("myfiles.prefs");
		if (dir == null || dir.isEmpty())
		{
			dir = System.getProperty("user.home") + File.separator + ".myfiles";
		}
		return new File(dir).getAbsolutePath();
	}
}
