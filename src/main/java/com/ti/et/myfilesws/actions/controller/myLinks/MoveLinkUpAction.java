/*
 * Moves a link one step up in the My Links table. isMoveLinkUpEnabled fetches the content pane
 * manager's current tree table and returns its isMoveLinkUpEnabled only for a MyLinksTable. Any
 * other table, or none, yields false. actionPerformed uses that check before fetching the table a
 * second time and calling doMoveLinkUp, which does the reordering.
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
 * Action to move MyLinks up
 */
public class MoveLinkUpAction extends MyFilesBaseAbstractAction {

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
	public MoveLinkUpAction(IResourceManagement res, String actionName, MyFilesApplication app) {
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

		// When the check fails the cast is skipped and myLinksTable stays null, so the action has
		// no effect.
		myLinksTable = isMoveLinkUpEnabled()?(MyFilesMyContentPaneActionsInterface)mApp.getContentPaneManager().getCurrentPane().getTreeTable():null;
		
		if(null != myLinksTable && myLinksTable instanceof MyLinksTable ){
			((MyLinksTable)myLinksTable).doMoveLinkUp();
		}
	}
	/**
	 * 
	 * @return true if current pane is my links table and allows moving the link up
	 */
	public boolean isMoveLinkUpEnabled(){
		// Nothing is cached here; each call reads whichever pane is current at that moment.
		GenericTreeTable myLinksTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		boolean isMoveLinkUpEnabled = null!= myLinksTable && myLinksTable instanceof MyLinksTable?
				((MyLinksTable)myLinksTable).isMoveLinkUpEnabled():false;
		return isMoveLinkUpEnabled;
	}
}
