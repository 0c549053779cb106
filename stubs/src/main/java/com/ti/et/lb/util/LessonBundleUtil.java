/* Stand-in for the host application's lesson-bundle library: creates bundles, adds files to them, lists them and packages them as zip files. */
package com.ti.et.lb.util;

import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.LessonBundleAPI;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

public class LessonBundleUtil
{
	private static final Logger LOG = Logger.getLogger(LessonBundleUtil.class.getName());

	/** Creates an empty bundle in folder: "Lesson Bundle.tilb", or "Lesson Bundle (2).tilb" and so on when taken. */
	public File mkUniqueLessonBundle(File folder) throws DeviceException
	{
		File bundle = uniqueFile(folder, "Lesson Bundle", LessonBundleAPI.EXTENSION);
		if (!bundle.mkdir())
		{
			throw new DeviceException("Unable to create the lesson bundle " + bundle);
		}
		return bundle;
	}

	/** Copies a file, or every file under a folder, into the bundle; a member of the same name is replaced only if overwrite. */
	public void addFileToBundle(String bundlePath, File file, boolean overwrite)
	{
		for (File f : filesUnder(file))
		{
			File member = new File(bundlePath, f.getName());
			if (overwrite || !member.exists())
			{
				copy(f, member);
			}
		}
	}

	/** As addFileToBundle(String, File, boolean), asking over parent before replacing a member of the same name. */
	public void addFileToBundle(String bundlePath, File file, Component parent)
	{
		for (File f : filesUnder(file))
		{
			File member = new File(bundlePath, f.getName());
			if (!member.exists() || JOptionPane.showConfirmDialog(parent, "Replace \"" + f.getName() + "\" in the lesson bundle?",
					new File(bundlePath).getName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				copy(f, member);
			}
		}
	}

	/** The bundle's files, by name. */
	public File[] listFiles(File bundle)
	{
		File[] files = bundle.listFiles(File::isFile);
		if (files == null)
		{
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	/** Zips the bundle's files into "name.zip" (or "name (2).zip"...) next to the bundle. */
	public File packageBundle(IFile bundle)
	{
		File folder = new File(bundle.getFullPath());
		String name = folder.getName().substring(0, folder.getName().length() - LessonBundleAPI.EXTENSION.length());
		File zip = uniqueFile(folder.getParentFile(), name, ".zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath())))
		{
			for (File f : listFiles(folder))
			{
				out.putNextEntry(new ZipEntry(f.getName()));
				Files.copy(f.toPath(), out);
				out.closeEntry();
			}
		}
		catch (IOException e)
		{
			LOG.log(Level.SEVERE, "Unable to package " + folder, e);
			zip.delete();
			return null;
		}
		return zip;
	}

	private static File uniqueFile(File folder, String base, String extension)
	{
		File file = new File(folder, base + extension);
		for (int i = 2; file.exists(); i++)
		{
			file = new File(folder, base + " (" + i + ")" + extension);
		}
		return file;
	}

	private static List<File> filesUnder(File file)
	{
		try (Stream<Path> paths = Files.walk(file.toPath()))
		{
			return paths.map(Path::toFile).filter(File::isFile).collect(Collectors.toList());
		}
		catch (IOException e)
		{
			LOG.log(Level.SEVERE, "Unable to read " + file, e);
			return Arrays.asList();
		}
	}

	private static void copy(File from, File to)
	{
		try
		{
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			LOG.log(Level.SEVERE, "Unable to add " + from + " to the lesson bundle", e);
		}
	}
}
