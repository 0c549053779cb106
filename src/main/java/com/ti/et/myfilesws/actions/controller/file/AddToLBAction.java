/*
 * Adds the files selected in the current content pane's tree table to a lesson bundle when the
 * action fires. The work itself is done by an AddToLBHandler, built once per action from the
 * application's resource manager.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.AddToLBHandler;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class AddToLBAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	private AddToLBHandler addToLBHandler;

	public AddToLBAction(IResourceManagement resMgmt, String actionName,
			MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
		addToLBHandler = new AddToLBHandler(app.getResourceManager(), app);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		// There is no null check: a missing tree table fails on getSelection.
		MyFilesSelectionInterface selectionManager = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		
		// The selection is cast to IFile[], so the tree table must return an array of that runtime
		// type.
		IFile[] fileSelection = (IFile[]) selectionManager.getSelection();
		addToLBHandler.addToLessonBundle(fileSelection);
	}

}
