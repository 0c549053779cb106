package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Action to move MyLinks to bottom
 */
public class MoveLinkToBottomAction extends MyFilesBaseAbstractAction {

	private static final long serialVersionUID = -667771607058764013L;

	private MyFilesApplication mApp;
	/**
	 * Constructor
	 * 
	 * @param res
	 *          IResourceManagement
	 * @param actionName
	 *          String
	 * @param app
	 *          MyFilesApplication
	 */
	public MoveLinkToBottomAction(IResourceManagement res, String actionName, MyFilesApplication app) {
		super(res, actionName);
		mApp = app;
	}
	
	/*
	 (non-Javadoc)
	 * @see com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		MyFilesMyContentPaneActionsInterface myLinksTable = null;

		// The table is fetched only when isMoveLinkToBottomEnabled is true, which already means it
		// is a MyLinksTable.
		myLinksTable = isMoveLinkToBottomEnabled()?(MyFilesMyContentPaneActionsInterface)mApp.getContentPaneManager().getCurrentPane().getTreeTable():null;
		
		// This tests only for the interface; the cast below depends on the enabled check above to
		// make sure it is a MyLinksTable.
		if(null != myLinksTable &&  myLinksTable instanceof MyFilesMyContentPaneActionsInterface ){
			((MyLinksTable)myLinksTable).doMoveLinkToBottom();
		}
	}
	/**
	 * 
	 * @return enable/disable Move Link To Bottom based on the current table; false if it is not a MyLinksTable
	 */
	public boolean isMoveLinkToBottomEnabled(){
		GenericTreeTable myLinksTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		// A null pane or a different table type gives false.
		boolean isMoveLinkToBottomEnabled = null!= myLinksTable && myLinksTable instanceof MyLinksTable?
				((MyLinksTable)myLinksTable).isMoveLinkToBottomEnabled():false;
		return isMoveLinkToBottomEnabled;
	}
}
