/* Stand-in for the handheld connection library: a file as the connection library sees it, backed by a file on disk. */
package com.ti.eps.pxconnect.app;

import java.io.File;

public class PXFile implements IPXFile
{
	private final File file;

	public PXFile(File file)
	{
		this.file = file;
	}

	public File getFile()
	{
		return file;
	}
}
