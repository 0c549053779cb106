package com.ti.et.myfilesws.previewpane;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.computer.ComputerParentRow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * A drive of the computer: its root folder and what the system tells about it (kind, total size,
 * free space...), kept in driveInfo. The platform's subclass reads that map.
 */
public abstract class GenericDrive
{
	private static final Logger LOG = Logger.getLogger(GenericDrive.class.getName());

	private static final String[] UNITS = { "bytes", "KB", "MB", "GB", "TB" };

	/** The drive's root folder. */
	protected IFile file;

	/** What the system tells about the drive; never null. */
	protected Map<Object, Object> driveInfo;

	public GenericDrive(IFile file)
	{
		this(file, null);
	}

	public GenericDrive(IFile file, Map<Object, Object> driveInfo)
	{
		this.file = file;
		// A null map becomes an empty one, so subclasses can read driveInfo without checking for
		// null.
		this.driveInfo = driveInfo != null ? driveInfo : new HashMap<Object, Object>();
	}

	public abstract boolean isLocalDrive();

	public abstract boolean isCDDrive();

	public abstract boolean isNetworkDrive();

	public abstract boolean isRemovableDrive();

	/**
	 * @return the localised name of the drive's kind
	 */
	public abstract String getType(IResourceManagement resources);

	public abstract void setType(int type);

	public abstract String getTotalSize();

	public abstract String getFreeSpace();

	public abstract void setTotalSize(String totalSize);

	public abstract void setFreeSpace(String freeSpace);

	public abstract boolean isReadable();

	public abstract void setReadable(boolean readable);

	public abstract boolean isWritable();

	/**
	 * @return the drive's name, or its path when it has none
	 */
	public String getLabel()
	{
		// A drive with an empty display name is labelled with its full path.
		return file.getDisplayName().equals("") ? file.getFullPath() : file.getDisplayName();
	}

	public IFile getIFile()
	{
		return file;
	}

	/**
	 * @return the small icon of the drive: the network icon for a network drive, otherwise the
	 *         system's icon of its root
	 */
	public Icon getIconThumbnail(IResourceManagement resources)
	{
		if (isNetworkDrive())
		{
			// A network drive that cannot be read is shown as disconnected.
			return resources.createImageIcon(isReadable() ? ComputerParentRow.NETWORK_DRIVE_ICON
					: ComputerParentRow.NETWORK_DISCONNECTED_ICON);
		}
		try
		{
			return file.getIcon();
		}
		catch (FileManagementException e)
		{
			// When the system icon cannot be read, the plain folder icon stands in.
			LOG.log(Level.WARNING, "getIconThumbnail caught FileManagementException", e);
			return resources.createImageIcon(ComputerParentRow.FOLDER_ICON);
		}
	}

	/**
	 * Turns a number of bytes into a readable size, e.g. "1536" into "1.5 KB".
	 * 
	 * @return the readable size, or the text itself when it is no number
	 */
	protected String convertBytes(String bytes)
	{
		double size;
		try
		{
			// Surrounding spaces are ignored; any other text that is no number is returned
			// unchanged.
			size = Double.parseDouble(bytes.trim());
		}
		catch (NumberFormatException e)
		{
			return bytes;
		}
		int unit = 0;
		// Divides by 1024 until under 1024 or at TB, e.g. 1536 gives 1.5 KB and 1048576 gives 1
		// MB.
		while (size >= 1024 && unit < UNITS.length - 1)
		{
			size /= 1024;
			unit++;
		}
		NumberFormat format = NumberFormat.getInstance();
		// The format follows the default locale's marks and keeps at most one fraction digit, e.g.
		// 1.46 shows as 1.5.
		format.setMaximumFractionDigits(1);
		return format.format(size) + " " + UNITS[unit];
	}

	/**
	 * Reads a number of bytes written with grouping marks or a unit word, e.g. "1,536 bytes", into
	 * a readable size.
	 */
	protected String parseBytes(String text)
	{
		// Every character but a digit is dropped, e.g. "1,536 bytes" becomes 1536; text with no
		// digit is returned as is.
		String digits = text.replaceAll("[^0-9]", "");
		return digits.isEmpty() ? text : convertBytes(digits);
	}
}
