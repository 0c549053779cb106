/* Stand-in for the host application's lesson-bundle library: a file inside a lesson bundle on the computer. */
package com.ti.et.lb.implementation;

import com.ti.et.fileManagement.implementation.HostFile;

import java.io.File;

public class LessonBundleChildFile extends HostFile
{
	public LessonBundleChildFile(String path)
	{
		super(path);
	}

	/** The bundle holding this file. */
	@Override
	public LessonBundleHostFile getParent()
	{
		return new LessonBundleHostFile(new File(getFullPath()).getParent());
	}
}
