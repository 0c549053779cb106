/*
 * Runs the edit step for a link in the My Links table. isEditLinkEnabled gets the content pane
 * manager's current tree table and uses that table's own isEditLinkEnabled answer only when it is
 * a MyLinksTable. actionPerformed reuses that check, then calls rename on the table and constructs
 * a MyLinksDialog for it.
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
 * Action to edit MyLinks 
 */
public class EditLinkAction extends MyFilesBaseAbstractAction {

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
	public EditLinkAction(IResourceManagement res, String actionName, MyFilesApplication app) {
		super(res, actionName);
		mApp = app;
	}
	
	/*
	 (non-Javadoc)
	 * @see com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		MyFilesMyContentPaneActionsInterface pane= null;

		// The current table is fetched and cast only after the enable check passes; when the check
		// fails, pane stays null and the action does nothing.
		pane = isEditLinkEnabled()?(MyFilesMyContentPaneActionsInterface)mApp.getContentPaneManager().getCurrentPane().getTreeTable():null;
		
		if(null != pane && pane instanceof MyLinksTable ){
			((MyLinksTable)pane).rename();
			// The dialog is constructed after rename has run, and no reference to it is kept.
			new MyLinksDialog(mApp, (MyLinksTable)pane, false);
		}
	}
	/**
	 * 
	 * @return enable/disable edit link based on the current table 
	 */
	public boolean isEditLinkEnabled(){
		// Another table type, or no table at all, gives false without consulting the table.
		GenericTreeTable myLinksTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		boolean isEditLinkEnabled = null!= myLinksTable && myLinksTable instanceof MyLinksTable?
				((MyLinksTable)myLinksTable).isEditLinkEnabled():false;
		return isEditLinkEnabled;
	}
}
