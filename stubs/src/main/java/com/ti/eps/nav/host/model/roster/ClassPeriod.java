/* Stand-in for the classroom navigator's class period: it takes documents. */
package com.ti.eps.nav.host.model.roster;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;

import java.io.File;

public class ClassPeriod
{
	public boolean isFileSupported(File file)
	{
		return SupportedFileTypes.isDocumentFileTypeSupported(file.getName());
	}
}
