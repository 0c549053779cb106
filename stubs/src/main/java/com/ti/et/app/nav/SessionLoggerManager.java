/* Stand-in for the classroom navigator's session logger. Session logs are kept in the classroom edition with the
 * class network: the folder is the preferences folder, the logs are in its SessionLogs subfolder. */
package com.ti.et.app.nav;

import com.ti.et.phoenix.app.ProductConfig;

import java.io.File;

public final class SessionLoggerManager
{
	private SessionLoggerManager()
	{
	}

	public static File getSessionLogsFolder()
	{
		return new File(ProductConfig.getAppPrefsFolder());
	}

	public static boolean isSessionLogsEnabled()
	{
		return ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled();
	}
}
