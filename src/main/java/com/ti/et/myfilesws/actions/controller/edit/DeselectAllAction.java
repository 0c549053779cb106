/*
 * Clears the selection in the current content pane's tree table, after first making that table the
 * focused component.
 */
package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesActionsInterface;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

@Deprecated
public class DeselectAllAction extends MyFilesBaseAbstractAction
{
	
	private static final long serialVersionUID = 1L;
	private MyFilesFocusManager mFocusManager;
	private MyFilesApplication mApp;
	
	/**
	 * Deslects all of the files
	 * @param resMgmt
	 * @param text
	 * @param app
	 */
	public DeselectAllAction(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mFocusManager = (MyFilesFocusManager) app.getFocusManager();
		this.mApp = app;
	}
	
	/**
	 * action performed
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Moving focus to the tree table first makes the deselect act on this pane's table even if
		// some other component held focus. That table stays focused afterwards.
		this.mFocusManager.setCurrentFocusedComponent(this.mApp.getContentPaneManager().getCurrentPane().getTreeTable());
		// The cast works because the table was just set as the focused component.
		MyFilesActionsInterface actions = (MyFilesActionsInterface) this.mFocusManager.getCurrentFocusedComponent();
		if(null != actions  &&  actions instanceof MyFilesActionsInterface)
			actions.doDeselectAll();
	}
}
