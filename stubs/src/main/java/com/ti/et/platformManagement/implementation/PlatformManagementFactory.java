/* Stand-in for the host application's platform-management library: opens files through java.awt.Desktop. */
package com.ti.et.platformManagement.implementation;

import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.exports.IPlatformManagement;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives the platform management of the running system.
 */
public final class PlatformManagementFactory
{
	private static final Logger LOG = Logger.getLogger(PlatformManagementFactory.class.getName());
	private static final IPlatformManagement INSTANCE = new DesktopPlatformManagement();

	private PlatformManagementFactory()
	{
	}

	public static IPlatformManagement getInstance()
	{
		return INSTANCE;
	}

	/**
	 * The preferences folder and application name are not needed by this implementation.
	 */
	public static IPlatformManagement getInstance(String prefsFolder, String appName)
	{
		return INSTANCE;
	}

	public static boolean isMac()
	{
		return PlatformManagement.isMac();
	}

	private static final class DesktopPlatformManagement implements IPlatformManagement
	{
		@Override
		public void open(File file)
		{
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			{
				LOG.warning("Opening files is not supported here: " + file);
				return;
			}
			try
			{
				Desktop.getDesktop().open(file);
			}
			catch (IOException | IllegalArgumentException e)
			{
				LOG.log(Level.WARNING, "Cannot open " + file, e);
			}
		}

		@Override
		public File getTIDocumentsDirectory()
		{
			File dir = new File(PlatformManagement.getDocumentsFolder());
			if (!dir.isDirectory() && !dir.mkdirs())
			{
				LOG.warning("Cannot create " + dir);
			}
			return dir;
		}
	}
}
