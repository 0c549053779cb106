/* Stand-in for the classroom navigator's screen capture alert. */
package com.ti.et.app.nav.alerts;

import com.ti.et.resourceManagement.exports.IResourceManagement;

public class ScreenCaptureAlert
{
	public ScreenCaptureAlert(IResourceManagement resourceManagement)
	{
	}

	public ScreenCaptureAlert getCaptureScreenAlert()
	{
		return this;
	}
}
