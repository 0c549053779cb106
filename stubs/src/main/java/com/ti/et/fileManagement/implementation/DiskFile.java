/* Stand-in for the host application's file-management library: the java.io file behind the computer's and the handheld's files. */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.lb.LessonBundleAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

abstract class DiskFile implements IFile
{
	private static final Comparator<File> FOLDERS_FIRST = Comparator.comparing((File f) -> !f.isDirectory())
			.thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER);

	/** The file on disk; a rename points it at the new name. */
	File file;

	DiskFile(File file)
	{
		this.file = file;
	}

	/** True for the top folder of the device. */
	abstract boolean isRoot();

	/** Another file of the same device. */
	abstract IFile wrap(File child);

	public String getName()
	{
		return file.getName();
	}

	public String getExtension()
	{
		String name = getName();
		int dot = name.lastIndexOf('.');
		boolean named = file.isFile() || LessonBundleAPI.isLessonBundle(name);
		return dot > 0 && named ? name.substring(dot) : "";
	}

	public String getDisplayName()
	{
		return getName();
	}

	public IFile getParent()
	{
		return isRoot() || file.getParentFile() == null ? null : wrap(file.getParentFile());
	}

	public String getParentPath()
	{
		IFile parent = getParent();
		return parent == null ? "" : parent.getFullPath();
	}

	public String getParentName()
	{
		IFile parent = getParent();
		return parent == null ? "" : parent.getName();
	}

	public String[] getHierarchy()
	{
		LinkedList<String> names = new LinkedList<String>();
		for (IFile f = this; f != null; f = f.getParent())
		{
			names.addFirst(f.getParent() == null ? f.getFullPath() : f.getName());
		}
		return names.toArray(new String[0]);
	}

	public Icon getIcon()
	{
		return FileSystemView.getFileSystemView().getSystemIcon(file);
	}

	public long getSize()
	{
		return file.isFile() ? file.length() : 0;
	}

	public long getModifiedDate()
	{
		return file.lastModified();
	}

	public boolean isFile()
	{
		return file.isFile();
	}

	public boolean isFolder()
	{
		return file.isDirectory();
	}

	public boolean doesExist()
	{
		return file.exists();
	}

	public boolean isReadable()
	{
		return file.canRead();
	}

	public boolean isWritable()
	{
		return file.canWrite();
	}

	public boolean isDeleteable()
	{
		return !isRoot() && file.exists() && file.getParentFile() != null && file.getParentFile().canWrite();
	}

	public boolean hasChildren()
	{
		String[] names = file.list();
		return names != null && names.length > 0;
	}

	/** Folders first, then files, each by name; hidden files are left out. */
	public IFile[] listFiles(boolean supportedOnly, IProgressObserver observer)
	{
		File[] children = file.listFiles();
		List<IFile> list = new ArrayList<IFile>();
		if (children != null)
		{
			Arrays.sort(children, FOLDERS_FIRST);
			for (File child : children)
			{
				if (!child.isHidden() && (child.isDirectory() || !supportedOnly || FileManagement.isSupportedName(child.getName())))
				{
					list.add(wrap(child));
				}
			}
		}
		return list.toArray(new IFile[0]);
	}

	/** Every file and folder below this one whose name holds all the keywords, ignoring case. */
	public IFile[] listFilesPerSearchCriteria(boolean supportedOnly, IProgressObserver observer, ISearchCriteria criteria)
	{
		List<String> keywords = new ArrayList<String>();
		for (String keyword : criteria.getKeywords() == null ? new String[0] : criteria.getKeywords())
		{
			if (keyword != null && !keyword.trim().isEmpty())
			{
				keywords.add(keyword.trim().toLowerCase(Locale.ROOT));
			}
		}
		List<IFile> found = new ArrayList<IFile>();
		if (!keywords.isEmpty())
		{
			search(this, supportedOnly, observer, keywords, found);
		}
		return found.toArray(new IFile[0]);
	}

	private static void search(DiskFile folder, boolean supportedOnly, IProgressObserver observer, List<String> keywords, List<IFile> found)
	{
		for (IFile child : folder.listFiles(supportedOnly, observer))
		{
			if (observer != null && observer.hasBeenCanceled())
			{
				return;
			}
			String name = child.getName().toLowerCase(Locale.ROOT);
			if (keywords.stream().allMatch(name::contains))
			{
				found.add(child);
			}
			File file = child instanceof DiskFile ? ((DiskFile) child).file : null;
			if (file != null && file.isDirectory() && !Files.isSymbolicLink(file.toPath()))
			{
				search((DiskFile) child, supportedOnly, observer, keywords, found);
			}
		}
	}

	public IPXFile createFromIFile()
	{
		return new PXFile(file);
	}

	@Override
	public String toString()
	{
		return getDisplayName();
	}
}
