/*
 * Selects every row in the current content pane's tree table and reports whether that table allows
 * select-all.
 */
package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class SelectAllAction extends MyFilesBaseAbstractAction
{
	
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	
	/**
	 * Select all
	 * @param resMgmt
	 * @param text
	 * @param app
	 */
	public SelectAllAction(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
	}

	/**
	 * action performed
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The tree table is assigned to MyFilesActionsInterface without a cast, so it always has
		// that type and only null needs checking.
		MyFilesActionsInterface actions = this.mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		if(null != actions  &&  actions instanceof MyFilesActionsInterface)
			actions.doSelectAll();
	}
	
	public boolean isSelectAllEnabled()
	{
		MyFilesActionsInterface actions = this.mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		// A null table gives false rather than throwing.
		if(null != actions)
			return actions.isSelectAllEnabled();
		return false;
	}
	
}
