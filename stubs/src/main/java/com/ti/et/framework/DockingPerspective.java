/* Stand-in for the host application's perspective framework: a perspective built on a docking panel. */
package com.ti.et.framework;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.status.StatusBar;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.toolpalette.PhxToolBar;

import javax.swing.JComponent;

/**
 * A perspective whose frames live in a docking panel; subclasses create the panel in init().
 */
public abstract class DockingPerspective implements IPerspective
{
	/** The docking panel; subclasses create it before calling super.init(). */
	protected DockableHolderPanel _panel;
	private final String key;
	private boolean loaded;
	private String displayName;

	/**
	 * @param key the perspective key
	 * @param userDataPath the folder where layouts would be kept (not used)
	 */
	public DockingPerspective(String key, String userDataPath)
	{
		this.key = key;
	}

	@Override
	public void init()
	{
	}

	@Override
	public String getKey()
	{
		return key;
	}

	@Override
	public boolean isLoaded()
	{
		return loaded;
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	/** The description is not shown anywhere by this stand-in. */
	public void setDescription(String description)
	{
	}

	public abstract PhxToolBar getToolBar();

	public abstract StatusBar getStatusBar();

	public abstract IApplication getApp();

	public abstract JComponent getWorkingArea();

	public abstract void navigatePerspective(int index);

	public abstract JComponent getPanel(String panelName);

	public abstract DockableFrame getLeftPanel();

	public abstract void setLastFocusedWindowInPerspective(DocController controller);
}
