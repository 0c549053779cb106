/*
 * Creates a new folder through the current content pane's tree table. It does so only when that
 * table implements MyFilesMyContentPaneActionsInterface and reports new-folder as enabled;
 * isNewFolderEnabled applies the same test for other callers.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class NewFolderAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;

	public NewFolderAction(IResourceManagement resMgmt, String actionName, MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The cast below relies on this check having just seen the current pane's tree table
		// implement the interface.
		if(isNewFolderEnabled())
		{
			((MyFilesMyContentPaneActionsInterface)(mApp.getContentPaneManager().getCurrentPane().getTreeTable())).doNewFolder();
		}
	}
	
	public boolean isNewFolderEnabled()
	{
		// No tree table, or a tree table of another type, means the action is disabled.
		if(mApp.getContentPaneManager().getCurrentPane().getTreeTable()==null)
		{
			return false;
		}
		GenericTreeTable selectionManager = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		
		if(null != selectionManager && selectionManager instanceof MyFilesMyContentPaneActionsInterface)
		{
			return ((MyFilesMyContentPaneActionsInterface)selectionManager).isNewFolderEnabled();
		}
		
		return false;
	}

}
