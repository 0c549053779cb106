/* Stand-in for the transfer tool's file utilities: creates real temporary folders. */
package com.ti.et.transferTool.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class FileUtils
{
	private FileUtils()
	{
	}

	/**
	 * Creates a new empty folder in the system temporary folder, removed when the program exits if
	 * it is still empty then.
	 */
	public static File createTmpFolder(String prefix)
	{
		try
		{
			File folder = Files.createTempDirectory(prefix).toFile();
			folder.deleteOnExit();
			return folder;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
