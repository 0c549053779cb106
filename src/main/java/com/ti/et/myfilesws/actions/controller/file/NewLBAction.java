/*
 * Creates a new lesson bundle through the current content pane's tree table. It does so only when
 * that table implements MyFilesMyContentPaneActionsInterface and says lesson bundles may be
 * created there; isNewLessonBundleEnabled applies the same test for other callers.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class NewLBAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;

	public NewLBAction(IResourceManagement resMgmt, String actionName, MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Guarding with the enabled test means the cast below only runs on a tree table already
		// seen to implement the interface.
		if(isNewLessonBundleEnabled())
		{
			((MyFilesMyContentPaneActionsInterface)(mApp.getContentPaneManager().getCurrentPane().getTreeTable())).doNewLessonBundle();
		}
	}

	public boolean isNewLessonBundleEnabled()
	{
		// A pane without a tree table reports disabled instead of failing.
		if(mApp.getContentPaneManager().getCurrentPane().getTreeTable()==null)
		{
			return false;
		}
		GenericTreeTable selectionManager = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		
		if(null != selectionManager && selectionManager instanceof MyFilesMyContentPaneActionsInterface)
		{
			return ((MyFilesMyContentPaneActionsInterface)selectionManager).isNewLessonBundleEnabled();
		}
		
		return false;
	}
	
}
