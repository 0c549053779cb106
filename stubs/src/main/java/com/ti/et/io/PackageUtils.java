/* Stand-in for the host application's I/O library: packs a file or folder into a zip file. */
package com.ti.et.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PackageUtils
{
	private static final Logger LOG = Logger.getLogger(PackageUtils.class.getName());

	private PackageUtils()
	{
	}

	/**
	 * Zips source (a file, or a folder with all it holds) into zipFile; entries are named from source's own name down.
	 *
	 * @return 1 when done, -1 when it failed
	 */
	public static int packageFile(File source, File zipFile)
	{
		Path base = source.getAbsoluteFile().toPath().getParent();
		if (!source.exists() || base == null)
		{
			return -1;
		}
		zipFile.getAbsoluteFile().getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
				Stream<Path> paths = Files.walk(source.getAbsoluteFile().toPath()))
		{
			Iterator<Path> files = paths.filter(Files::isRegularFile).iterator();
			while (files.hasNext())
			{
				Path file = files.next();
				zip.putNextEntry(new ZipEntry(base.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
			return 1;
		}
		catch (IOException e)
		{
			LOG.log(Level.WARNING, "Cannot package " + source + " into " + zipFile, e);
			return -1;
		}
	}
}
