/* Stand-in for the host application's utility library: temporary folders. */
package com.ti.education.utils.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtilsGen
{
	private FileUtilsGen()
	{
	}

	/** A new, empty folder in the system's temporary folder, its name starting with prefix. */
	public static File createTmpFolder(String prefix) throws IOException
	{
		return Files.createTempDirectory(prefix).toFile();
	}
}
