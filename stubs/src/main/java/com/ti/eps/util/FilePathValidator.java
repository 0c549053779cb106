/* Stand-in for the host application's utility library: checks a path against the file system's length limits. */
package com.ti.eps.util;

import java.io.File;

public class FilePathValidator
{
	private static final int MAX_NAME = 255;
	private static final int MAX_PATH = File.separatorChar == '\\' ? 260 : 4096;

	private final File file;

	public FilePathValidator(File file)
	{
		this.file = file;
	}

	public boolean isFileNameLengthValid()
	{
		return file.getName().length() <= MAX_NAME;
	}

	public boolean isPathLengthValid()
	{
		return file.getAbsolutePath().length() < MAX_PATH;
	}
}
