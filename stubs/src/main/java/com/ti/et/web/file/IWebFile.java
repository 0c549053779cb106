/* Stand-in for the host application's web-content library: a file served by a web location. */
package com.ti.et.web.file;

import com.ti.et.fileManagement.exports.IFile;

public interface IWebFile extends IFile
{
	ActivityMetadata getActivityMetadata();

	/** 1 for a lesson bundle, 2 for a single file, 0 for a location's root. */
	int getWebFileType();
}
