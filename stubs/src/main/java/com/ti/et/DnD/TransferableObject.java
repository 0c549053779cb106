/* Stand-in for the host application's drag-and-drop library: a list of IFile on the clipboard or in a drag, or a
 * view of what the clipboard holds. */
package com.ti.et.DnD;

import com.ti.et.fileManagement.exports.IFile;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TransferableObject implements Transferable
{
	/** An ArrayList of IFile, passed inside this program. */
	public static final DataFlavor IFILE_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.ArrayList", "IFile list");

	private final ArrayList<IFile> files;
	private final Transferable contents;

	public TransferableObject(List<IFile> files)
	{
		this.files = new ArrayList<IFile>(files);
		this.contents = null;
	}

	/** What the clipboard holds (null when empty). */
	public TransferableObject(Transferable contents)
	{
		this.files = null;
		this.contents = contents;
	}

	/** The IFile list carried, or null. */
	public List<?> getFileList()
	{
		try
		{
			return (List<?>) getTransferData(IFILE_FLAVOR);
		}
		catch (UnsupportedFlavorException | IOException e)
		{
			return null;
		}
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		if (contents != null)
		{
			return contents.getTransferDataFlavors();
		}
		return files != null ? new DataFlavor[] { IFILE_FLAVOR } : new DataFlavor[0];
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return contents != null ? contents.isDataFlavorSupported(flavor) : files != null && IFILE_FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (contents != null)
		{
			return contents.getTransferData(flavor);
		}
		if (!isDataFlavorSupported(flavor))
		{
			throw new UnsupportedFlavorException(flavor);
		}
		return files;
	}
}
