/* Stand-in for the host application's user-property library: a properties file in the preferences folder. */
package com.ti.et.userPropertyManagement.implementation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives the user properties kept in a file of a folder: read when created, written on every change.
 */
public final class UserPropertyManagementFactory
{
	private static final Logger LOG = Logger.getLogger(UserPropertyManagementFactory.class.getName());

	private UserPropertyManagementFactory()
	{
	}

	/**
	 * @param folder the folder of the file (created on the first write)
	 * @param fileName the file name
	 * @param defaults values used for keys the file lacks (may be null)
	 */
	public static IUserPropertyManagement getUserPropertyManagement(String folder, String fileName, Properties defaults)
	{
		return new FileUserPropertyManagement(new File(folder), fileName, defaults);
	}

	private static final class FileUserPropertyManagement implements IUserPropertyManagement
	{
		private static final String LOCALE = "locale";
		private final File folder;
		private final File file;
		private final Properties properties;

		FileUserPropertyManagement(File folder, String fileName, Properties defaults)
		{
			this.folder = folder;
			this.file = new File(folder, fileName);
			this.properties = new Properties(defaults);
			if (file.isFile())
			{
				try (InputStream in = new FileInputStream(file))
				{
					properties.load(in);
				}
				catch (IOException e)
				{
					LOG.log(Level.WARNING, "Cannot read " + file, e);
				}
			}
		}

		@Override
		public synchronized String getUserProperty(String key)
		{
			return properties.getProperty(key);
		}

		@Override
		public synchronized void setUserProperty(String key, String value)
		{
			if (value == null)
			{
				properties.remove(key);
			}
			else
			{
				properties.setProperty(key, value);
			}
			save();
		}

		@Override
		public int getInteger(String key, int defaultValue)
		{
			String value = getUserProperty(key);
			try
			{
				return value == null ? defaultValue : Integer.parseInt(value.trim());
			}
			catch (NumberFormatException e)
			{
				return defaultValue;
			}
		}

		@Override
		public void setInteger(String key, int value)
		{
			setUserProperty(key, String.valueOf(value));
		}

		@Override
		public String getLocale()
		{
			String locale = getUserProperty(LOCALE);
			return locale == null ? Locale.getDefault().toString() : locale;
		}

		@Override
		public String getUserDataPath()
		{
			return folder.getAbsolutePath();
		}

		private void save()
		{
			if (!folder.isDirectory() && !folder.mkdirs())
			{
				LOG.warning("Cannot create " + folder);
				return;
			}
			try (OutputStream out = new FileOutputStream(file))
			{
				properties.store(out, null);
			}
			catch (IOException e)
			{
				LOG.log(Level.WARNING, "Cannot write " + file, e);
			}
		}
	}
}
