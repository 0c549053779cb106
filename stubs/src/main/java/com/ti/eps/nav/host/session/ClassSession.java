/* Stand-in for the classroom navigator's class session. No session is ever current. */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.roster.ClassPeriod;

public class ClassSession
{
	public static ClassSession getCurrent()
	{
		return null;
	}

	public ClassPeriod getPeriod()
	{
		return null;
	}
}
