package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Action to move MyLinks top
 */
public class MoveLinkToTopAction extends MyFilesBaseAbstractAction {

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
	public MoveLinkToTopAction(IResourceManagement res, String actionName, MyFilesApplication app) {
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

		// The table is fetched only when moving to the top is enabled; otherwise it stays null and
		// nothing runs.
		myLinksTable = isMoveLinkToTopEnabled()?(MyFilesMyContentPaneActionsInterface)mApp.getContentPaneManager().getCurrentPane().getTreeTable():null;
		
		if(null != myLinksTable && myLinksTable instanceof MyLinksTable ){
			((MyLinksTable)myLinksTable).doMoveLinkToTop();
		}
	}
	/**
	 * 
	 * @return true if the current table is My Links table and allows moving the link to the top.
	 */
	public boolean isMoveLinkToTopEnabled(){
		GenericTreeTable myLinksTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		// Only a MyLinksTable decides; a null or other pane yields false.
		boolean isMoveLinkToTopEnabled = null!= myLinksTable && myLinksTable instanceof MyLinksTable?
				((MyLinksTable)myLinksTable).isMoveLinkToTopEnabled():false;
		return isMoveLinkToTopEnabled;
	}
}
