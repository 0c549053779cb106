/*
 * Packages the files selected in the current content pane's tree table as a lesson bundle,
 * delegating to a PackageLBHandler created once with the action.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.actions.controller.PackageLBHandler;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class PackageLBAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	private PackageLBHandler handler;

	public PackageLBAction(IResourceManagement resMgmt, String actionName,
			MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
		handler = new PackageLBHandler();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		// The current pane must have a tree table whose selection is an IFile[] at runtime; the
		// cast on the next line depends on it.
		MyFilesSelectionInterface selectionManager = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		IFile[] fileSelection = (IFile[]) selectionManager.getSelection();
		handler.packageLb(fileSelection);
	}

}
