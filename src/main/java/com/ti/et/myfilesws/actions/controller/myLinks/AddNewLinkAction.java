package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Adds a new link
 */
public class AddNewLinkAction extends MyFilesBaseAbstractAction {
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
	public AddNewLinkAction(IResourceManagement res, String actionName, MyFilesApplication app) {
		super(res, actionName);
		mApp = app;
	}
	
	/**
	 * Adds a new link to the current table
	 * 
	 * @param e
	 *          ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// A table of another type adds nothing.
		GenericTreeTable pane = mApp
				.getContentPaneManager().getCurrentPane().getTreeTable();
		if(null != pane && pane instanceof MyFilesMyContentPaneActionsInterface 
				&& ((MyFilesMyContentPaneActionsInterface) pane).isAddLinkEnabled()){
			// The pane's own enabled flag is checked again so the link is added only when the
			// table allows it.
			((MyFilesMyContentPaneActionsInterface) pane).doAddLink();
		}
		
	}
	
	/**
	 * returns true if currently loaded table is MyLinks table and allows adding a link
	 * @return
	 */
	public boolean isAddLinkEnabled(){
		// This check is limited to MyLinksTable; actionPerformed accepts any content pane
		// implementing the interface.
		GenericTreeTable pane = mApp.getContentPaneManager() .getCurrentPane().getTreeTable();
		boolean isAddLinkEnabled = null!= pane && pane instanceof MyLinksTable ? ((MyLinksTable)pane).isAddLinkEnabled():false;
		return isAddLinkEnabled;
	}

}
