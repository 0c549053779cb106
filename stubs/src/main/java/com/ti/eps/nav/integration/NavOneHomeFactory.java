/* Stand-in for the classroom navigator's integration factory (configuration bootstrap). */
package com.ti.eps.nav.integration;

import com.ti.et.app.nav.utilities.AppUtils;

public final class NavOneHomeFactory
{
	private static final NavOneHomeFactory INSTANCE = new NavOneHomeFactory();

	private NavOneHomeFactory()
	{
	}

	public static NavOneHomeFactory getInstance()
	{
		return INSTANCE;
	}

	public void config(AppUtils appUtils)
	{
	}
}
