/*
 * Stand-in for the host application's web-content library: the access to web content. There is no
 * network: the content is served from the folder stubs/webcontent (relative to the working folder),
 * where each sub-folder is a web location named after its feed's site. A web file's full path is the
 * file: URL of its served copy, so the file manager downloads it by copying.
 */
package com.ti.et.web.handler;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.web.file.WebLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebHandler
{
	public static final WebHandler instance = new WebHandler(new File("stubs", "webcontent"));

	private final File mContentFolder;

	private WebHandler(File contentFolder)
	{
		mContentFolder = contentFolder;
	}

	/** One location per sub-folder of the content folder, by name; none when the folder is missing. */
	public IDevice[] enumerateWebLocations()
	{
		List<WebLocation> locations = new ArrayList<WebLocation>();
		File[] folders = mContentFolder.listFiles(File::isDirectory);
		if (folders != null)
		{
			for (File folder : folders)
			{
				locations.add(new WebLocation(folder.getName(), folder));
			}
		}
		Collections.sort(locations);
		return locations.toArray(new WebLocation[0]);
	}
}
