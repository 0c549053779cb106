/* Stand-in for the host application's file-management library: a file or folder on the computer (device type 1). */
package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;

import java.io.File;

public class HostFile extends DiskFile
{
	public HostFile(String path)
	{
		super(new File(path).getAbsoluteFile());
	}

	public String getFullPath()
	{
		return file.getPath();
	}

	public IDevice getDevice()
	{
		return FileManagement.HOST;
	}

	/** Whether the file belongs to the document publisher view; no such files here. */
	public boolean isPublisherFile()
	{
		return false;
	}

	boolean isRoot()
	{
		return file.getParentFile() == null;
	}

	IFile wrap(File child)
	{
		return FileManagementFactory.hostFileFactory(child.getPath());
	}
}
