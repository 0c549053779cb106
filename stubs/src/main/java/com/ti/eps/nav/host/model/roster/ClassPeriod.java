/* Stand-in for the classroom navigator's class period. */
package com.ti.eps.nav.host.model.roster;

import java.io.File;

public class ClassPeriod
{
	public boolean isFileSupported(File file)
	{
		return false;
	}
}
