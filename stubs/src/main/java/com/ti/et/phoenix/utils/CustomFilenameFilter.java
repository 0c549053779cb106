/* Stand-in for the host application's file-name filter by file extension (for native file dialogs). */
package com.ti.et.phoenix.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File-name filter that accepts the extensions of one or more file types.
 */
public class CustomFilenameFilter implements FilenameFilter
{
	private final List<String> extensions = new ArrayList<String>();

	public CustomFilenameFilter(String description, String... extensions)
	{
		addFileType(description, extensions);
	}

	/** Adds the extensions of a file type (the description is not used). */
	public void addFileType(String description, String... fileExtensions)
	{
		for (String ext : fileExtensions)
		{
			extensions.add("." + ext.toLowerCase(Locale.ROOT));
		}
	}

	@Override
	public boolean accept(File dir, String name)
	{
		String lower = name.toLowerCase(Locale.ROOT);
		for (String ext : extensions)
		{
			if (lower.endsWith(ext))
			{
				return true;
			}
		}
		return false;
	}
}
