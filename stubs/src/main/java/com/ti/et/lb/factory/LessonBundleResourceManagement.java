/* Stand-in for the host application's lesson-bundle library: remembers the folder the add-files dialog starts in. */
package com.ti.et.lb.factory;

import java.io.File;

public class LessonBundleResourceManagement
{
	private File mAddFileStartingPath = new File(System.getProperty("user.home"));

	public File getAddFileDialogStartingPath()
	{
		return mAddFileStartingPath;
	}

	public void setAddFileStartingPath(File folder)
	{
		mAddFileStartingPath = folder;
	}
}
