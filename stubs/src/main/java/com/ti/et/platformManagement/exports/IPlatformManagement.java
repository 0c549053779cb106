/* Stand-in for the host application's platform-management library: operating-system services. */
package com.ti.et.platformManagement.exports;

import java.io.File;

/**
 * Operating-system services.
 */
public interface IPlatformManagement
{
	/** Opens the file or folder with the program the operating system associates with it. */
	void open(File file);

	/** Returns the folder where the host application keeps documents (created when missing). */
	File getTIDocumentsDirectory();
}
