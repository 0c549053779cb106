/* Stand-in for the classroom navigator's alert manager. Alerts are dropped. */
package com.ti.et.app.nav.alerts;

public final class ScreenCaptureAlertManager
{
	private ScreenCaptureAlertManager()
	{
	}

	public static void addScreenCaptureAlert(ScreenCaptureAlert alert)
	{
	}
}
