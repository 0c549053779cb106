/*
 * Pastes into the current content pane's tree table when that table implements the content-pane
 * actions interface and reports that paste is enabled.
 */
package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class PasteAction extends MyFilesBaseAbstractAction
{
	
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	
	
	/**
	 * Paste action
	 * @param resMgmt
	 * @param text
	 * @param app
	 */
	public PasteAction(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The handler reuses isPasteEnabled, so a missing, unsupported or disabled table makes the
		// event do nothing.
		if(isPasteEnabled())
		{
			MyFilesMyContentPaneActionsInterface actions = (MyFilesMyContentPaneActionsInterface) this.mApp.getContentPaneManager().getCurrentPane().getTreeTable();
			if(null != actions  &&  actions instanceof MyFilesMyContentPaneActionsInterface)
				actions.doPaste();
		}
	}
	
	
	/**
	 * Paste is checked against the current content pane, not the focused component, so it does not
	 * depend on which component holds focus. A null table or a table of another type gives false.
	 */
	public boolean isPasteEnabled()
	{
		// A tree table of another type returns false.
		GenericTreeTable actions = this.mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		if(null != actions  &&  actions instanceof MyFilesMyContentPaneActionsInterface)
			return ((MyFilesMyContentPaneActionsInterface) actions).isPasteEnabled();
		return false;
	}
	
}
