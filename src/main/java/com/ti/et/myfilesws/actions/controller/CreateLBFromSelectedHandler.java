package com.ti.et.myfilesws.actions.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.resourceManagement.exports.IResourceManagement;

/**
 * The Class CreateLBFromSelectedHandler.
 */
public class CreateLBFromSelectedHandler {

	/** The m app. */
	private MyFilesApplication mApp;

	/** The tree table. */
	private FileTreeTable treeTable;

	/**
	 * Instantiates a new creates the lb from selected handler.
	 * 
	 * @param resourceManagement
	 *            the resource management
	 * @param application
	 *            the application
	 */
	public CreateLBFromSelectedHandler(IResourceManagement resourceManagement,
			MyFilesApplication application) {
		this.mApp = application;
	}

	/**
	 * Creates the lesson bundle from selected.
	 * 
	 * @param files
	 *            the files
	 */
	public void createLessonBundleFromSelected(IFile[] files) {
		// Fails with ClassCastException if the current tree table is not a FileTreeTable; the null
		// check below only covers a missing table.
		treeTable = (FileTreeTable) mApp.getContentPaneManager()
				.getCurrentPane().getTreeTable();
		if (treeTable != null)
			treeTable.createLessonBundleFromSelected(files);
	}
}
