/* Stand-in for the host application's framework: the base of applications, with plain defaults. */
package com.ti.et.phoenix.app;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

/**
 * Base of applications: keeps the name; the services return null and the lifecycle does nothing
 * until a subclass overrides them.
 */
public abstract class AbstractApplication implements IApplication
{
	private String name;

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public IResourceManagement getResourceManager()
	{
		return null;
	}

	@Override
	public IUserPropertyManagement getUserPropertyManager()
	{
		return null;
	}

	@Override
	public IActionManager getActionManager()
	{
		return null;
	}

	@Override
	public IFocusManager getFocusManager()
	{
		return null;
	}

	@Override
	public MainFrame getMainFrame()
	{
		return null;
	}

	@Override
	public Application getParentApp()
	{
		return null;
	}

	@Override
	public IPerspective getPerspective()
	{
		return null;
	}

	@Override
	public void initDelegate()
	{
	}

	@Override
	public void didOpen()
	{
	}

	@Override
	public boolean willClose()
	{
		return true;
	}

	@Override
	public void didClose()
	{
	}
}
