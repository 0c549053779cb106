/* Stand-in for the classroom navigator's list of files to send to a class period. */
package com.ti.eps.nav.host.actionSupport;

import com.ti.eps.nav.host.model.roster.ClassPeriod;

import java.io.File;
import java.util.List;

public class SendableToClassList
{
	private final List<File> files;

	public SendableToClassList(List<File> files, ClassPeriod period)
	{
		this.files = files;
	}

	public List<File> getFiles()
	{
		return files;
	}
}
