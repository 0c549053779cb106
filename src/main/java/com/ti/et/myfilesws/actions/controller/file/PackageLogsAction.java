/*
 * Zips the session log folder into a dated archive in the platform's documents directory and
 * reports the outcome in dialogs. The constructor resolves the archive base name, the dialog title
 * and the documents directory once. actionPerformed builds the archive path from them. On success,
 * showPackageMessage offers to open the documents directory in the application.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.app.nav.SessionLoggerManager;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.io.PackageUtils;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class PackageLogsAction extends MyFilesBaseAbstractAction {
	private static final String resKeyzipName = "PackageLogs.PackageFolderName";
	private static final String resKeyDlgTitle = "PackageLogs.PackageDialog.Title";
	private static final String resKeyDlgSuccess = "PackageLogs.PackageDialog.Message";
	private static final String  resKeyDlgError = "PackageLogs.PackageDialog.ErrorMessage";
	private static final long serialVersionUID = 1L;
	private IResourceManagement resMgmt;
	private MyFilesApplication mApp;
	private Frame mainAppFrame;
	private String zipName = "";
	private File tiDir;
	/**
	 * Set on each packaging run to the archive path built by the latest actionPerformed.
	 */
	private File destFile;
	private String title;

	/**
	 * Constructor.
	 * 
	 * @param myApp
	 *            Application reference.
	 * @param resMgmt
	 *            Resource Management reference.
	 * @param actionName
	 *            Action name.
	 */
	public PackageLogsAction(MyFilesApplication myApp,
			IResourceManagement resMgmt, String actionName) {
		super(resMgmt, actionName);
		this.resMgmt = resMgmt;
		this.mApp = myApp;
		mainAppFrame = myApp.getMainFrame();
		zipName = resMgmt.lookupMessage(resKeyzipName);
		// The directory is fixed when the action is built, so this instance keeps using the
		// location it resolved here.
		tiDir = PlatformManagementFactory.getInstance(
				ProductConfig.getAppPrefsFolder(), null)
				.getTIDocumentsDirectory();
		title = resMgmt.lookupMessage(resKeyDlgTitle);
	}

	/**
	 * Packages the session logs into a dated zip file in the TI documents
	 * directory.
	 * 
	 * @param arg0
	 *            ActionEvent - Event object from the user input.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		File srcFolder = new File(SessionLoggerManager.getSessionLogsFolder()
				.getAbsolutePath(), "SessionLogs");
		// TI-Documents->zipName_MonthDayYear
		String timeStamp = new SimpleDateFormat("MMddyyyy").format(Calendar
				.getInstance().getTime());
		// Runs on the same day produce the same archive name, of the form name_MMddyyyy.zip.
		destFile = new File(tiDir, zipName + "_" + timeStamp + ".zip");

		// A result of 1 leads to the success prompt and -1 to the error dialog; any other value
		// shows nothing.
		int t = PackageUtils.packageFile(srcFolder, destFile);
		if (t == 1) {
			showPackageMessage();
		} else if (t == -1) {
			JOptionPane.showMessageDialog(mainAppFrame, resMgmt.lookupMessage(resKeyDlgError),
					title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows Message Dialog box after successfully creating the Package file
	 */
	public void showPackageMessage() {
		String showMessage = resMgmt.lookupMessage(resKeyDlgSuccess);
		int ret = JOptionPane.showConfirmDialog(mainAppFrame, showMessage, title,
				JOptionPane.YES_NO_OPTION);
		if (ret == JOptionPane.YES_OPTION) {
			try {
				// The documents directory itself, not the zip, is wrapped as a one-element host
				// file array, so openFiles shows the folder that holds the new archive.
				IFile file[] = new IFile[1];
				file[0] = FileManagementFactory.hostFileFactory(tiDir
						.getAbsolutePath());
				mApp.openFiles(file);

			} catch (Exception ex) {
				LOG.log(Level.SEVERE, ex.getMessage(), ex);
				JOptionPane.showMessageDialog(mainAppFrame, resMgmt.lookupMessage(resKeyDlgError),
						title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	/**
	 * Checks if the session log folder is Available
	 * @return boolean
	 */
	public boolean isSessionLogsFolderAvailable() {
		// Answers from the session-logging enabled flag; the folder is not looked up on disk.
		return SessionLoggerManager.isSessionLogsEnabled();
	}
	

}
