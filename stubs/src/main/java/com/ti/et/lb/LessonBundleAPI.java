/* Stand-in for the host application's lesson-bundle library: a lesson bundle is a folder whose name ends in ".tilb", holding the bundle's files. */
package com.ti.et.lb;

import com.ti.et.fileManagement.exports.FileManagementException;

import java.io.IOException;
import java.util.Locale;

public class LessonBundleAPI
{
	public static final String EXTENSION = ".tilb";

	public static boolean isLessonBundle(String name)
	{
		return name != null && name.toLowerCase(Locale.ROOT).endsWith(EXTENSION);
	}

	/** Bundles are kept as folders, so a folder holds nothing to extract. */
	public static void extractLessonBundlesFromFolder(String folderPath) throws FileManagementException, IOException
	{
	}
}
