/* Stand-in for the handheld connection library: the file kinds a handheld takes, told by extension. */
package com.ti.eps.pxconnect.gui.deviceExplorer;

import java.util.Locale;

public final class SupportedFileTypes
{
	/** Documents. */
	public static final String DOCUMENT_EXTENSION = ".tns";
	/** Handheld operating system files. */
	public static final String OS_EXTENSION = ".os";

	private SupportedFileTypes()
	{
	}

	public static boolean isDocumentFileTypeSupported(String fileName)
	{
		return fileName.toLowerCase(Locale.ROOT).endsWith(DOCUMENT_EXTENSION);
	}

	public static boolean isOSType(String fileName)
	{
		return fileName.toLowerCase(Locale.ROOT).endsWith(OS_EXTENSION);
	}
}
