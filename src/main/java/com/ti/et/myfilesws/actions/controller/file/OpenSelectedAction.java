/*
 * Opens whatever is selected in the focused component, or in the current content pane's tree table
 * if the focused component has no selection. Handheld tree tables open their selection themselves.
 * A preview of an unsupported file whose device type is 3 hands the request to the handheld
 * content pane's tree table. Every other source passes its selection, cast to IFile[], to the
 * application's openFiles.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.hh.HHParentTreeTable;
import com.ti.et.myfilesws.contentpane.hh.HHTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.myfilesws.previewpane.view.PreviewUnsupportedFileAndFolder;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class OpenSelectedAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	private MyFilesFocusManager mFocusManager;

	public OpenSelectedAction(IResourceManagement resMgmt, String actionName,
			MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
		// The focus manager is cast once here, so the application must supply a
		// MyFilesFocusManager.
		this.mFocusManager = (MyFilesFocusManager)app.getFocusManager();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The target depends on which component has focus; a focused component without a file
		// selection, such as the left tree, leaves it to the current content pane.
		JComponent focused = mFocusManager.getCurrentFocusedComponent();
		if (!(focused instanceof MyFilesSelectionInterface))
			focused = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		MyFilesSelectionInterface selectionManager = (MyFilesSelectionInterface)focused;
		
		// With no focused selection source and no tree table, nothing is opened.
		if (null != selectionManager) {
			// Both handheld table types are checked before the preview case, so they never reach
			// openFiles.
			if (selectionManager instanceof HHParentTreeTable || selectionManager instanceof HHTreeTable )
			{
				((MyFilesMyContentPaneActionsInterface)selectionManager).doOpenSelected();
			}
			else if( selectionManager instanceof PreviewUnsupportedFileAndFolder && ((PreviewUnsupportedFileAndFolder)selectionManager).getSelectedFile().getDevice().getDeviceType() == 3)
			{
				((FileTreeTable) mApp.getContentPaneManager().getContentPane(ContentPaneManager.HANDHELDCP).getTreeTable()).doOpenSelected();
			}
			else
			{
				// The selection must be an IFile[] at runtime, or this cast fails.
				IFile[] fileSelection = (IFile[]) selectionManager.getSelection();
				mApp.openFiles(fileSelection);
			}
		}
	}

}
