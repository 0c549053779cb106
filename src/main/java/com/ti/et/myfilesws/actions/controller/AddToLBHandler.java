/*
 * Lets the user pick files from disk and adds them to a lesson bundle chosen from the first
 * selected item, which is either the bundle host itself or the parent of a bundle child. A
 * multi-select chooser opens at the factory's remembered add-file folder. After approval, the
 * folder the user ended in is stored and each chosen file is added by the bundle's full path. The
 * current pane's tree table is then notified and refreshed.
 */
package com.ti.et.myfilesws.actions.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.implementation.LessonBundleChildFile;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The Class AddToLBHandler.
 */
public class AddToLBHandler {

	/** The m app. */
	private MyFilesApplication mApp;

	/** The add_ string. */
	private final String ADD_STRING = "LessonBundle.filechooser.addtext";

	/**
	 * Instantiates a new adds the to lb handler.
	 * 
	 * @param resourceManagement
	 *            the resource management
	 * @param application
	 *            the application
	 */
	public AddToLBHandler(IResourceManagement resourceManagement,
			MyFilesApplication application) {
		this.mApp = application;
	}

	/**
	 * Adds the to lesson bundle.
	 * 
	 * @param files
	 *            the files
	 */
	public void addToLessonBundle(IFile[] files) {
		// The files array must hold at least one element, because files[0] is read with no length
		// check.
		LessonBundleHostFile lbFile = null;
		if (files[0] instanceof LessonBundleHostFile) {
			lbFile = (LessonBundleHostFile) files[0];
		}
		if (files[0] instanceof LessonBundleChildFile) {
			// A child's parent is cast to the host type. If the first item is of neither type,
			// lbFile stays null and the check below skips all work.
			lbFile = (LessonBundleHostFile) ((LessonBundleChildFile) files[0])
					.getParent();
		}
		if (lbFile != null) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setApproveButtonText(mApp.getResourceManager()
					.lookupMessage(ADD_STRING));

			fileChooser.setDialogTitle(mApp.getResourceManager()
					.lookupMessage(ADD_STRING));
			// The chooser starts in the folder saved by the previous approved add, since that
			// folder is written back right after approval.
			fileChooser.setCurrentDirectory(LessonBundlePXFactory.getInstance()
					.getResourceManagement().getAddFileDialogStartingPath());
			fileChooser.setMultiSelectionEnabled(true);
			// Cancelling or closing the dialog leaves both the bundle and the saved folder
			// unchanged.
			if (fileChooser.showOpenDialog(mApp.getMainFrame()) == JFileChooser.APPROVE_OPTION) {
				// Note the last directory we added from
				LessonBundlePXFactory.getInstance().getResourceManagement()
						.setAddFileStartingPath(
								fileChooser.getCurrentDirectory());
				File[] theFiles = fileChooser.getSelectedFiles();

				for (File f : theFiles) {
					// Each file is added in its own call, with the main frame as the dialog
					// parent. An empty selection adds nothing but still refreshes the table.
					LessonBundlePXFactory.getInstance().getLessonBundleUtil()
							.addFileToBundle(lbFile.getFullPath(), f,
									mApp.getMainFrame());
				}
				if (mApp.getContentPaneManager().getCurrentPane()
						.getTreeTable() instanceof FileTreeTable) {
					FileTreeTable table = (FileTreeTable) mApp
							.getContentPaneManager().getCurrentPane()
							.getTreeTable();
					// The notification is sent only when the current table is a FileTreeTable,
					// while the refresh below runs for any table type.
					table.fileUpdatedNotify(
							MyFilesRefreshMgmt.MyFilesRefreshEvent.FILE_UPDATED,
							new IFile[] { lbFile }, table);
				}
				mApp.getContentPaneManager().getCurrentPane().getTreeTable()
						.refresh();
			}
		}
	}
}
