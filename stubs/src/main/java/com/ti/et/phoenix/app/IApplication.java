/* Stand-in for the host application's framework: an application (the host or one of its workspaces). */
package com.ti.et.phoenix.app;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

/**
 * An application of the host: the host itself or a workspace delegate, with its services and
 * lifecycle.
 */
public interface IApplication
{
	String getName();

	IResourceManagement getResourceManager();

	IUserPropertyManagement getUserPropertyManager();

	IActionManager getActionManager();

	IFocusManager getFocusManager();

	MainFrame getMainFrame();

	/** Returns the host application. */
	Application getParentApp();

	IPerspective getPerspective();

	/** Builds the workspace; called once by the host after creating the delegate. */
	void initDelegate();

	/** Called when the workspace is opened (shown). */
	void didOpen();

	/** Asks whether the application may close now. */
	boolean willClose();

	/** Called when the application closes. */
	void didClose();
}
