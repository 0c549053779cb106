/*
 * Deletes the selection in whichever component holds focus, if that component implements the
 * content-pane actions interface and says delete is enabled. The same check drives the action's
 * enabled state, so the menu state and the handler agree.
 */
package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class DeleteAction extends MyFilesBaseAbstractAction
{
	
	private static final long serialVersionUID = 1L;
	private MyFilesFocusManager mFocusManager;
	private MyFilesApplication mApp;
	
	/**
	 * Deletes a file
	 * @param resMgmt
	 * @param text
	 * @param app
	 */
	public DeleteAction(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
		// The focus manager is cached here and read again on each call; the cast needs
		// getFocusManager to return a MyFilesFocusManager.
		this.mFocusManager = (MyFilesFocusManager) this.mApp.getFocusManager();
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(isDeleteEnabled())
		{
			MyFilesMyContentPaneActionsInterface actions = (MyFilesMyContentPaneActionsInterface) this.mFocusManager.getCurrentFocusedComponent();
			if(null != actions  &&  actions instanceof MyFilesMyContentPaneActionsInterface)
				actions.doDelete();
		}
	}
	
	
	/**
	 * Gives false when there is no focus manager or the focused component lacks the content-pane
	 * actions interface. Otherwise it uses that component's own delete check.
	 */
	public boolean isDeleteEnabled()
	{
		if(this.mFocusManager != null && this.mFocusManager.getCurrentFocusedComponent() instanceof MyFilesMyContentPaneActionsInterface)
		{
			MyFilesMyContentPaneActionsInterface actions = (MyFilesMyContentPaneActionsInterface) this.mFocusManager.getCurrentFocusedComponent();
			if(null != actions  &&  actions instanceof MyFilesMyContentPaneActionsInterface)
				return actions.isDeleteEnabled();
		}
		return false;
	}
	
	/**
	 * Ties the Swing enabled state to the live focus rather than a stored flag.
	 */
	@Override
	public boolean isEnabled()
	{
		return isDeleteEnabled();
	}
}
