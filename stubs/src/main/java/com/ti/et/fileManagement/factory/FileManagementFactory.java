/* Stand-in for the host application's file-management library: hands out the file manager and the computer's files. */
package com.ti.et.fileManagement.factory;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.LessonBundleAPI;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.handler.WebHandler;

public final class FileManagementFactory
{
	private static FileManagement fileManagement;

	private FileManagementFactory()
	{
	}

	public static void configureFactory(IResourceManagement resources, ICommProxy commProxy, WebHandler webHandler)
	{
		getFileManagement();
	}

	public static synchronized IFileManagement getFileManagement()
	{
		if (fileManagement == null)
		{
			fileManagement = new FileManagement();
		}
		return fileManagement;
	}

	/** The computer's file at path: a lesson bundle when the name says so. */
	public static IFile hostFileFactory(String path)
	{
		return LessonBundleAPI.isLessonBundle(path) ? new LessonBundleHostFile(path) : new HostFile(path);
	}
}
