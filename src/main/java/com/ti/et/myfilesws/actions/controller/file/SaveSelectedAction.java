/*
 * Saves the files selected in the current content pane's tree table through a SaveSelectedHandler
 * built once from the application's resource manager.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.actions.controller.SaveSelectedHandler;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class SaveSelectedAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	private SaveSelectedHandler saveSelectedHandler;

	public SaveSelectedAction(IResourceManagement resMgmt, String actionName,
			MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
		saveSelectedHandler = new SaveSelectedHandler(app.getResourceManager(), app);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		MyFilesSelectionInterface treetable= mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		// A pane with no tree table makes the action do nothing. Otherwise its selection, which
		// must be an IFile[] at runtime, goes to the handler.
		if(null != treetable)
		{
			IFile[] fileSelection = (IFile[])treetable.getSelection();
			saveSelectedHandler.saveSelectedFiles(fileSelection);
		}
	}	
}
