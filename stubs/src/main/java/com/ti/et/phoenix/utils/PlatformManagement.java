/* Stand-in for the host application's platform utilities: operating system and standard folders. */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.ProductConfig;

import java.io.File;
import java.util.Locale;

/**
 * Operating system and standard folders of the user.
 */
public final class PlatformManagement
{
	private PlatformManagement()
	{
	}

	public static boolean isMac()
	{
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
	}

	/** Returns the user's documents folder. */
	public static String getDocumentsFolder()
	{
		return System.getProperty("user.home") + File.separator + "Documents";
	}

	/** Returns the user's desktop folder. */
	public static String getDesktopFolder()
	{
		return System.getProperty("user.home") + File.separator + "Desktop";
	}

	/** Returns the folder of the application's log files, inside the preferences folder; it is created when missing. */
	public static String getAppLogFolderPath()
	{
		File logs = new File(ProductConfig.getAppPrefsFolder(), "logs");
		logs.mkdirs();
		return logs.getPath();
	}
}
