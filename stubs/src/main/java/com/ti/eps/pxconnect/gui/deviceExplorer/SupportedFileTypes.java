/* Stand-in for the handheld connection library: the file kinds a handheld takes, told by extension. */
package com.ti.eps.pxconnect.gui.deviceExplorer;

import java.util.Locale;

public final class SupportedFileTypes
{
	/** Documents. */
	public static final String DOCUMENT_EXTENSION = ".tns";
	/** Handheld operating system files. */
	public static final String[] OS_EXTENSIONS = { ".tno", ".tnc", ".tco", ".tcc", ".tco2", ".tcc2" };

	private SupportedFileTypes()
	{
	}

	public static boolean isDocumentFileTypeSupported(String fileName)
	{
		return fileName.toLowerCase(Locale.ROOT).endsWith(DOCUMENT_EXTENSION);
	}

	public static boolean isOSType(String fileName)
	{
		String name = fileName.toLowerCase(Locale.ROOT);
		for (String extension : OS_EXTENSIONS)
		{
			if (name.endsWith(extension))
			{
				return true;
			}
		}
		return false;
	}
}
