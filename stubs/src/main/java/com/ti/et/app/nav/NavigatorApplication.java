/* Stand-in for the host application's classroom navigator workspace. It has no actions of its own. */
package com.ti.et.app.nav;

import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.IActionManager;

public class NavigatorApplication extends AbstractApplication
{
	@Override
	public Application getParentApp()
	{
		return Application.getINSTANCE();
	}

	@Override
	public IActionManager getActionManager()
	{
		return null;
	}
}
