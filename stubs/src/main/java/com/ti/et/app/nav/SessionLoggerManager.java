/* Stand-in for the classroom navigator's session logger. Session logging is off: there is no
 * logs folder. */
package com.ti.et.app.nav;

import java.io.File;

public final class SessionLoggerManager
{
	private SessionLoggerManager()
	{
	}

	public static File getSessionLogsFolder()
	{
		return null;
	}

	public static boolean isSessionLogsEnabled()
	{
		return false;
	}
}
