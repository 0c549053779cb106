/* Stand-in for the host application's lesson-bundle library: a lesson bundle on the computer, a folder whose files are the bundle's members. */
package com.ti.et.lb.implementation;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.exports.ILessonBundleFile;

import java.util.ArrayList;
import java.util.List;

public class LessonBundleHostFile extends HostFile implements ILessonBundleFile
{
	public LessonBundleHostFile(String path)
	{
		super(path);
	}

	/** The bundle's members, each a LessonBundleChildFile. */
	@Override
	public IFile[] listFiles(boolean supportedOnly, IProgressObserver observer)
	{
		IFile[] files = super.listFiles(supportedOnly, observer);
		for (int i = 0; i < files.length; i++)
		{
			files[i] = new LessonBundleChildFile(files[i].getFullPath());
		}
		return files;
	}

	/** The size of the bundle's members. */
	@Override
	public long getSize()
	{
		long size = 0;
		for (IFile member : listFiles(false, null))
		{
			size += ((HostFile) member).getSize();
		}
		return size;
	}

	/** The members that are supported documents. */
	public IFile[] listSupported()
	{
		IFileManagement fileManagement = FileManagementFactory.getFileManagement();
		List<IFile> supported = new ArrayList<IFile>();
		for (IFile file : listFiles(true, null))
		{
			if (fileManagement.isFileSupported(file) && !fileManagement.isNSpireOSFile(file))
			{
				supported.add(file);
			}
		}
		return supported.toArray(new IFile[0]);
	}
}
