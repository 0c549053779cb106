/*
 * Moves a link one step down in the My Links table. isMoveLinkDownEnabled takes the tree table
 * that the content pane manager holds as current. It returns that table's own
 * isMoveLinkDownEnabled answer only if the table is a MyLinksTable. actionPerformed runs the same
 * check, then calls doMoveLinkDown on the table, so the move itself happens inside MyLinksTable.
 */
package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Action to move MyLinks down
 */
public class MoveLinkDownAction extends MyFilesBaseAbstractAction {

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
	public MoveLinkDownAction(IResourceManagement res, String actionName, MyFilesApplication app) {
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

		// The table is cast only when the enable check has passed, so a disabled state or another
		// table type leaves myLinksTable null and no move is made.
		myLinksTable = isMoveLinkDownEnabled()?(MyFilesMyContentPaneActionsInterface)mApp.getContentPaneManager().getCurrentPane().getTreeTable():null;
		
		if(null != myLinksTable && myLinksTable instanceof MyLinksTable ){
			((MyLinksTable)myLinksTable).doMoveLinkDown();
		}
	}
	/**
	 * 
	 * @return enable/disable move link down based on current table 
	 */
	public boolean isMoveLinkDownEnabled(){
		// The pane is looked up on every call rather than stored, so the answer follows whichever
		// table is current at the time of the call.
		GenericTreeTable myLinksTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		boolean isMoveLinkDownEnabled = null!= myLinksTable && myLinksTable instanceof MyLinksTable?
				((MyLinksTable)myLinksTable).isMoveLinkDownEnabled():false;
		return isMoveLinkDownEnabled;
	}
}
