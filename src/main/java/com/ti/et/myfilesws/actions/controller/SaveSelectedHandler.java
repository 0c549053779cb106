package com.ti.et.myfilesws.actions.controller;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.CustomFileFilter;
import com.ti.et.phoenix.utils.CustomFilenameFilter;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The Class SaveSelectedHandler.
 */
public class SaveSelectedHandler {

	/** The m resource management. */
	private final IResourceManagement mResourceManagement;

	/** The m app. */
	private final MyFilesApplication mApp;

	/** The m files. */
	private IFile[] mFiles;

	private static final Logger LOG = Logger.getLogger(Application.class
			.getName());

	private JFileChooser chooser;

	private TIFileChooser tiChooser;

	private CustomFilenameFilter customFilenameFilter;

	private boolean isFolder = false;

	private int counter = 0;

	/**
	 * Instantiates a new save selected handler.
	 * 
	 * @param resourceManagement
	 *            the resource management
	 * @param application
	 *            the application
	 */
	public SaveSelectedHandler(IResourceManagement resourceManagement,
			MyFilesApplication application) {
		this.mResourceManagement = resourceManagement;
		this.mApp = application;
	}

	/**
	 * Save selected files.
	 * 
	 * @param files
	 *            the files
	 */
	public void saveSelectedFiles(IFile[] files) {
		// A null argument keeps the files from the previous call, so a repeated call can act on
		// the earlier selection.
		if (files != null)
			mFiles = files.clone();

		String destination = null;
		int mode = -1;
		String nextSelectedFile = null;
		isFolder = false;
		if (mFiles == null || mFiles.length == 0) {
			return;
		}

		// Only device types 2 and 3 are handled; any other type shows no dialog and copies
		// nothing.
		switch (mFiles[0].getDevice().getDeviceType()) {
		case 2:
			// One file is saved under its own name; several go to a chosen folder, so only the
			// folder is asked for.
			if (mFiles.length == 1) {
				mode = JFileChooser.FILES_ONLY;
				nextSelectedFile = mFiles[0].getName();
			} else {
				if (mFiles.length > 1) {
					mode = JFileChooser.DIRECTORIES_ONLY;
				}
			}
			if (PlatformManagement.isMac()) {
				destination = getDestinationFromTIFileChooserForMac(
						"preview.saveWebFilesDialogTitle.text", mode,
						nextSelectedFile);
			} else {
				destination = getDestinationFromTIFileChooser(
						"preview.saveWebFilesDialogTitle.text", mode,
						nextSelectedFile);
			}
			if (destination != null) {
				IFile finalDestination = FileManagementFactory
						.hostFileFactory(destination);
				copyToFinalDestination(mFiles, finalDestination);
			}
			break;
		case 3:
			IFile[] folderFiles = null;
			try {
				// For a folder, its contents are copied, not the folder itself, into the chosen
				// destination, which is created beforehand when missing.
				if (mFiles[0].isFolder()) {
					isFolder = true;
					folderFiles = mFiles[0].listFiles(false, null);
					mode = JFileChooser.DIRECTORIES_ONLY;
					nextSelectedFile = mFiles[0].getName();
				} else {
					mode = JFileChooser.FILES_ONLY;
					nextSelectedFile = mFiles[0].getName();
				}
			} catch (FileManagementException e) {
				LOG.log(Level.INFO, e.getMessage(), e);
				return;
			}
			if (PlatformManagement.isMac()) {
				destination = getDestinationFromTIFileChooserForMac(
						"preview.saveWebFilesDialogTitle.text", mode,
						nextSelectedFile);
			} else {
				destination = getDestinationFromTIFileChooser(
						"preview.saveWebFilesDialogTitle.text", mode,
						nextSelectedFile);
			}
			if (destination != null) {
				IFile finalDestination = FileManagementFactory
						.hostFileFactory(destination);
				if (folderFiles == null) {
					copyToFinalDestination(mFiles, finalDestination);
				} else {
					copyToFinalDestination(folderFiles, finalDestination);
				}
			}
			break;
		}
		// The last directory is stored only when the destination exists after the copy; it is
		// stored as the destination's parent.
		if (destination != null) {
			File file = new File(destination);
			if (file.exists()) {
				saveLastDirectory(file.getParent());
			}
		}
	}

	/**
	 * Copy to final destination.
	 * 
	 * @param files
	 *            the files
	 * @param finalDestination
	 *            the final destination
	 */
	private void copyToFinalDestination(IFile[] files, IFile finalDestination) {
		FileManagementUIWrapper.getInstance().copyFiles(files, finalDestination);
	}

	/**
	 * Gets the destination from ti file chooser.
	 * 
	 * @param dialogTitleResourceKey
	 *            the dialog title resource key
	 * @param filesMode
	 *            the files mode
	 * @param nextSelectedFile
	 *            the next selected file
	 * @return the destination from ti file chooser
	 */
	private String getDestinationFromTIFileChooser(
			String dialogTitleResourceKey, int filesMode,
			String nextSelectedFile) {
		String path = null;
		String startingPath = getLastDirectory();
		// With no stored directory the dialog opens in the TI-Nspire folder under the documents
		// folder.
		if (startingPath == null) {
			startingPath = PlatformManagement.getDocumentsFolder()
					+ File.separator + "TI-Nspire";
			chooser = new JFileChooser(startingPath);
		} else {
			chooser = new JFileChooser(startingPath);
		}
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setFileSelectionMode(filesMode);
		chooser.setDialogTitle(
				mResourceManagement.lookupMessage(dialogTitleResourceKey));
		
		// Without a single file name, clear any preselected file name
		if (nextSelectedFile == null) {
			chooser.setAcceptAllFileFilterUsed(false);
			// Outside macOS an empty file is selected so no earlier name remains in the name
			// field.
			if (!PlatformManagement.isMac()) {
				chooser.setSelectedFile(new File(""));
				chooser.setSelectedFiles(new File[]{new File("")});
			}
		} else {
			chooser.setSelectedFile(new File(nextSelectedFile));
		}
		if (filesMode == JFileChooser.DIRECTORIES_ONLY) {
			// The placeholder filter gives the filter combo a CustomFileFilter entry, which
			// customizeComponents then matches and hides.
			addFilter("dummy", "dummy");
			// counter numbers the labels seen in the walk below; it must restart at 0 so the
			// second and third labels are the ones changed.
			counter = 0;
			customizeComponents(chooser);
		}
		int resultFileChooser = chooser.showSaveDialog(mApp.getMainFrame());
		if (resultFileChooser == JFileChooser.APPROVE_OPTION) {
			path = chooser.getSelectedFile().getAbsolutePath();
			// In folder mode the chosen folder is extended with the item's name, unless the path
			// already ends in it; for example, choosing /tmp for "A" gives /tmp/A.
			if (chooser.isDirectorySelectionEnabled()
					&& nextSelectedFile != null
					&& !nextSelectedFile.equals(new File(path).getName())) {
				path = path + File.separator + nextSelectedFile;
			}
			if (path != null) {
				// For several web files, or a single folder, the target directory is created
				// before the copy.
				switch (mFiles[0].getDevice().getDeviceType()) {
				case 2:
					if (mFiles.length > 1) {
						if (!new File(path).exists()) {
							boolean createdDirectory = new File(path).mkdir();
							LOG.fine("Folder " + path
									+ " was created: "
									+ createdDirectory);
						}
					}
					break;
				case 3:
					if (isFolder) {
						if (!new File(path).exists()) {
							boolean createdDirectory = new File(path).mkdir();
							LOG.fine("Folder " + path
									+ " was created: "
									+ createdDirectory);
							isFolder = false;
						}
					}
					
					break;
				}
			}
		} else if (resultFileChooser == JFileChooser.CANCEL_OPTION) {
			isFolder = false;
		}
		LOG.fine("Destination path choosen by user: " + path);
		return path;
	}

	/**
	 * Gets the destination from ti file chooser for Mac.
	 * 
	 * @param dialogTitleResourceKey
	 *            the dialog title resource key
	 * @param filesMode
	 *            the files mode
	 * @param nextSelectedFile
	 *            the next selected file
	 * @return the destination from ti file chooser
	 */
	private String getDestinationFromTIFileChooserForMac(
			String dialogTitleResourceKey, int filesMode,
			String nextSelectedFile) {
		String path = null;
		String startingPath = getLastDirectory();
		if (startingPath == null) {
			startingPath = PlatformManagement.getDocumentsFolder()
					+ File.separator + "TI-Nspire";
			// Both branches build the same chooser; the mode argument 1 is passed as it is.
			tiChooser = new TIFileChooser(
					startingPath,
					1,
					PlatformManagement.isMac(), mApp.getMainFrame());
		} else {
			tiChooser = new TIFileChooser(
					startingPath,
					1,
					PlatformManagement.isMac(), mApp.getMainFrame());
		}
		tiChooser.setAcceptAllFileFilterUsed(true);
		tiChooser.setFileSelectionMode(filesMode);
		tiChooser.setDialogTitle(mResourceManagement
				.lookupMessage(dialogTitleResourceKey));
		if (nextSelectedFile == null) {
			tiChooser.setAcceptAllFileFilterUsed(false);
		} else{
			tiChooser.setSelectedFile(new File(nextSelectedFile));
		}
		int resultFileChooser = tiChooser.showDialog(mApp.getMainFrame());
		if (resultFileChooser == JFileChooser.APPROVE_OPTION) {
			path = tiChooser.getSelectedFile().getAbsolutePath();
			if (path != null) {
				switch (mFiles[0].getDevice().getDeviceType()) {
				case 2:
					if (mFiles.length > 1) {
						if (!new File(path).exists()) {
							boolean createdDirectory = new File(path).mkdir();
							LOG.fine("Folder " + path
									+ " was created: "
									+ createdDirectory);
						}
					}
					break;
				case 3:
					if (isFolder) {
						if (!new File(path).exists()) {
							boolean createdDirectory = new File(path).mkdir();
							LOG.fine("Folder " + path
									+ " was created: "
									+ createdDirectory);
							isFolder = false;
						}
					}
					
					break;
				}
			}
		} else if (resultFileChooser == JFileChooser.CANCEL_OPTION) {
			isFolder = false;
		}
		LOG.fine("Destination path choosen by user: " + path);
		return path;
	}

	/**
	 * Customize components.
	 * 
	 * @param cont
	 *            the container
	 */
	private void customizeComponents(Container cont) {
		LOG.fine("Customizing file chooser components");
		Component[] comp = cont.getComponents();
		for (Component c : comp) {

			if (c instanceof JLabel) {
				counter++;
				// Depends on the label order of the chooser layout: the second label gets the
				// folder text and the third is hidden.
				if (counter == 3) {
					c.setVisible(false);
				}
				if (counter == 2) {
					((JLabel) c).setText(mResourceManagement
							.lookupMessage("preview.saveWebFilesDialogFolderLabel.text"));
				}
			}

			if (c instanceof JComboBox) {
				Object firstComboValue = ((JComboBox) c).getItemAt(0);
				if (isFolder) {
					// Hides the filter combo whose first entry matches the current mode, matched
					// by the filter's class name in its string form.
					if (firstComboValue.toString().contains("AcceptAllFileFilter")) {
						c.setVisible(false);
					}
				} else {
					if (firstComboValue.toString().contains("CustomFileFilter")) {
						c.setVisible(false);
					}
				}
			}

			if (c instanceof JTextField) {
				if (isFolder) {
					((JTextField) c).setText(mFiles[0].getName());
				}
			}

			// Recurses into every nested container so labels deep in the layout are counted too.
			if (c instanceof Container) {
				customizeComponents((Container) c);
			}
		}
	}

	/**
	 * Return the last directory used for any save files dialog. This
	 * information is persisted in lastdirectory.ser. If saveLastDirectory
	 * has not been run, null is returned.
	 * 
	 * @return the path of the last saved file, null if no files have been saved
	 */
	private String getLastDirectory() {
		String path = null;
		// Read from the working directory; a missing or unreadable file is logged and gives
		// null.
		try (FileInputStream inputStream = new FileInputStream(
					"lastdirectory.ser");
				ObjectInputStream objectStream = new ObjectInputStream(inputStream)) {
			path = (String) objectStream.readObject();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage(),e);
		}

		return path;
	}

	/**
	 * Save the path of the folder where we opened or saved a file. This will be
	 * used as the initial path for our browser next time we invoke it. The
	 * directory is stored in lastdirectory.ser.
	 * 
	 * @param path
	 *            path of the folder to save
	 */
	private void saveLastDirectory(String path) {
		try {
			// Overwrites the same file in the working directory on every successful save; failures
			// are only logged.
			FileOutputStream outputStream = new FileOutputStream(
					"lastdirectory.ser");
			ObjectOutputStream objectStream = new ObjectOutputStream(
					outputStream);
			objectStream.writeObject(path);
			objectStream.close();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage(),e);
		}

	}

	private void addFilter(String description, String... extension) {
		// With no JFileChooser yet, types are gathered in a filename filter; once one exists, each
		// call adds a new choosable filter.
		if (chooser == null) {
			if (customFilenameFilter == null) {
				customFilenameFilter = new CustomFilenameFilter(description,
						extension);
			} else {
				customFilenameFilter.addFileType(description, extension);
			}
		} else {
			CustomFileFilter filter = new CustomFileFilter(description,
					extension);
			chooser.addChoosableFileFilter(filter);
		}
	}

}
