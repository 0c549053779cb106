/* Stand-in for the host application's file-chooser filter by file extension. */
package com.ti.et.phoenix.utils;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter that accepts folders and files with the given extensions.
 */
public class CustomFileFilter extends FileFilter
{
	private final String description;
	private final String[] extensions;

	public CustomFileFilter(String description, String... extensions)
	{
		this.description = description;
		this.extensions = extensions.clone();
	}

	@Override
	public boolean accept(File f)
	{
		if (f.isDirectory())
		{
			return true;
		}
		String name = f.getName().toLowerCase(Locale.ROOT);
		for (String ext : extensions)
		{
			if (name.endsWith("." + ext.toLowerCase(Locale.ROOT)))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
