package com.ti.et.myfilesws.previewpane.utils;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.WString;
import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.myfilesws.previewpane.GenericDrive;
import com.ti.et.myfilesws.previewpane.MacDrive;
import com.ti.et.myfilesws.previewpane.WinDrive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Knows the drives of the computer: the roots of its file system (and, on a Mac, the volumes
 * under /Volumes), each as the platform's GenericDrive.
 */
public final class FileSystemUtil
{
	private static final Logger LOG = Logger.getLogger(FileSystemUtil.class.getName());

	/** The drive-type code of a local disk, as the system numbers drive types. */
	private static final int LOCAL_DRIVE = 3;

	private static final List<String> NETWORK_FILE_SYSTEMS = Arrays.asList("smbfs", "nfs", "afpfs", "webdav", "ftp");
	private static final List<String> CD_FILE_SYSTEMS = Arrays.asList("cd9660", "udf", "cddafs");
	private static final List<String> INTERNAL_FILE_SYSTEMS = Arrays.asList("apfs", "hfs");

	/**
	 * Drives keyed by root full path; only the synchronized static methods touch this map.
	 */
	private static final Map<String, GenericDrive> sDrives = new HashMap<String, GenericDrive>();

	/** The system call that tells a drive's kind on Windows. */
	private interface Kernel32 extends Library
	{
		/**
		 * Loaded when first used, which happens only on Windows.
		 */
		Kernel32 INSTANCE = Native.load("kernel32", Kernel32.class);

		int GetDriveTypeW(WString rootPath);
	}

	private FileSystemUtil()
	{
	}

	/**
	 * @param path a path of the computer
	 * @return the drive whose root is the path, with its sizes read now, or null when the path is
	 *         no drive root
	 */
	public static synchronized GenericDrive getGenericDrive(String path)
	{
		if (path == null || !isDriveRoot(path))
		{
			return null;
		}
		IFile root = FileManagementFactory.hostFileFactory(path);
		// Rebuilds this root's entry on every call, so sizes and readability are current.
		populateDrives(Collections.singletonList(root));
		return sDrives.get(root.getFullPath());
	}

	/**
	 * Builds the drives of the given roots afresh; files that are no drive root are left out.
	 */
	public static synchronized void populateDrives(List<IFile> roots)
	{
		for (IFile root : roots)
		{
			if (isDriveRoot(root.getFullPath()))
			{
				sDrives.put(root.getFullPath(), createDrive(root));
			}
		}
	}

	private static boolean isDriveRoot(String path)
	{
		File file = new File(path);
		// A root is an absolute path with no parent, e.g. "C:\" or "/"; on a Mac, also a volume
		// directly under /Volumes.
		return file.isAbsolute()
				&& (file.getParentFile() == null || (PlatformManagement.isMac() && "/Volumes".equals(file.getParent())));
	}

	private static GenericDrive createDrive(IFile root)
	{
		File file = new File(root.getFullPath());
		Map<Object, Object> info = new HashMap<Object, Object>();
		// Sizes are stored as decimal text in bytes; a path that does not exist gives 0.
		info.put("total size", String.valueOf(file.getTotalSpace()));
		info.put("free space", String.valueOf(file.getUsableSpace()));
		info.put("canRead", String.valueOf(file.canRead()));
		if (PlatformManagement.isMac())
		{
			// A Mac network drive is known by having no "protocol" entry.
			String type = fileSystemType(file);
			if (!NETWORK_FILE_SYSTEMS.contains(type))
			{
				// CD file systems count as atapi, apfs and hfs as sata, and every other type that
				// is not a network one as usb.
				info.put("protocol", CD_FILE_SYSTEMS.contains(type) ? "atapi"
						: INTERNAL_FILE_SYSTEMS.contains(type) ? "sata" : "usb");
			}
			return new MacDrive(root, info);
		}
		// Other systems than Windows have a single root, the local disk.
		info.put("type", Platform.isWindows() ? Kernel32.INSTANCE.GetDriveTypeW(new WString(file.getPath())) : LOCAL_DRIVE);
		return new WinDrive(root, info);
	}

	private static String fileSystemType(File file)
	{
		try
		{
			// On failure the type is logged and matches none of the lists, so the caller treats
			// the drive as usb.
			return Files.getFileStore(file.toPath()).type();
		}
		catch (IOException e)
		{
			LOG.log(Level.WARNING, "fileSystemType caught IOException", e);
			return "";
		}
	}
}
