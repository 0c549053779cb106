package com.ti.et.myfilesws.contentpane.hh;

import com.ti.eps.pxconnect.gui.util.CouldTakeAwhile;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeModifyNodeEvent;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor shared by the handheld tree and table; it renames either a file or, when the edited
 * item is the device root, the device nickname.
 */
class CellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 1L;

	JTextField			mComponent		= new JTextField();
	IFile				mCurrentFile	= null;
	private String		mOrigFilename	= "";


	private MyFilesApplication mApp;
	private static final Logger LOG = Logger.getLogger(CellEditor.class.getName());
	private IResourceManagement mResourceManagement;

	/**
	 * Editing stays disabled until setCellEditingEnable(true) is called, because isCellEditable
	 * returns this flag for every event.
	 */
	private boolean		mCellEditingEnable	= false;

	public CellEditor(MyFilesApplication app) {
		mApp = app;

		mComponent.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				super.keyPressed(e);

				// If Enter, stop editing
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					stopCellEditing();
				}
			}
		});

		// If focus lost, stop editing
		mComponent.addFocusListener(new FocusListener() {
			public void focusGained(final FocusEvent e) {
			}

			// Losing focus commits the edit the same way Enter does, so clicking elsewhere also
			// applies the rename.
			public void focusLost(final FocusEvent e) {
				stopCellEditing();
			}
		});
	}

	/**
	 * A value that is not an IFile leaves mCurrentFile as it was, so the editor reuses the
	 * previous file; with no earlier file, the root check below throws a NullPointerException.
	 */
	protected Component getCommonCellEditorComponent(final Object value) {

		if (value instanceof IFile) {
			mCurrentFile = (IFile) value;
		}

		// Get the iFile object and set the text of the component

		// only for Cell Editing in the tree
		// see if the device root is selected
		// if not then it is a file
		if (mCurrentFile == mCurrentFile.getDevice().getRoot()) {
			// base name
			setmOrigFilename(((mCurrentFile.getDevice().getDeviceNickname())
					.equals("")) ? mCurrentFile.getDevice().toString()
					: mCurrentFile.getDevice().getDeviceNickname());
		} else {
			// The extension is removed so only the base name is edited; for example "notes.tns"
			// with extension ".tns" shows "notes".
			setmOrigFilename(mCurrentFile.getName());
			if (getmOrigFilename().endsWith(mCurrentFile.getExtension())) {
				setmOrigFilename(getmOrigFilename().substring(0,
						getmOrigFilename().length()
								- mCurrentFile.getExtension().length()));
			}
		}
		// mOrigFilename is the value later compared with the typed text to decide whether a rename
		// is needed.
		mComponent.setText(getmOrigFilename());

		// Do these later on the Swing thread so that they get done after the
		// editing GUI is ready to go.

		SwingUtilities.invokeLater(new Runnable() {
			// This runs after the editor component is installed, so the focus request and the
			// selection of the whole name take effect.
			public void run() {
				LOG.info("Start Editing");
				mComponent.requestFocus();
				// Select the entire name
				mComponent.select(0, getmOrigFilename().length());
			}
		});

		return mComponent;
	}

	public Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean isSelected,
			final boolean expanded, final boolean leaf, final int row) {
		return getCommonCellEditorComponent(value);
	}

	@Override
	public boolean isCellEditable(final EventObject anEvent) {
		return mCellEditingEnable;
	}

	@Override
	public Object getCellEditorValue() {

		// The typed text is trimmed, so a name made only of spaces becomes "" and, for the device,
		// clears the nickname.
		final String mNewFilename = mComponent.getText().trim();

		LOG.info("Stop Editing");

		// If file name contains bad characters
		if (mNewFilename.contains("?")
				|| mNewFilename.contains("/")
				|| mNewFilename.contains("<")
				|| mNewFilename.contains(">")
				|| mNewFilename.contains("\\")
				|| mNewFilename.contains("*")
				|| mNewFilename.contains(":")
				|| mNewFilename.contains("|")) {

			// The warning is queued on the Swing thread and the edit still ends; mCurrentFile is
			// returned unchanged and no rename happens.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					mResourceManagement = mApp.getResourceManager();

					// message Title
					String title = mResourceManagement
							.lookupMessage("Error.Title");
					String message;

					// use the handheld messages when renaming the device itself
					if (mCurrentFile == mCurrentFile.getDevice().getRoot()) {
						message = mResourceManagement
								.lookupMessage("Error.RenameHHBadChars");
						title = mResourceManagement
								.lookupMessage("Error.RenameHHBadCharsTitle");
					} else {
						message = mResourceManagement
								.lookupMessage("Error.RenameBadChars");
					}

					// display message
					JOptionPane.showMessageDialog(null, message, title,
							JOptionPane.WARNING_MESSAGE);

				}

			});
		} else {
			// Check for change in name

			if (!getmOrigFilename().equals(mNewFilename)) {
				// Rename the file

				final Status status = new Status("Error renaming file/folder/Device");

				// The rename runs through CouldTakeAwhile, and the status is checked right after
				// start(), so an error is logged only if it is already set by then.
				CouldTakeAwhile cta = new CouldTakeAwhile(new Runnable() {

						public void run() {

							// check to see if it is a file or the device
							if (mCurrentFile == mCurrentFile.getDevice().getRoot()) {
								// if it is the device, check to see if any
								// characters were put in for nickname
								final String	name			= (mCurrentFile.getDevice().getDeviceNickname()
										.equals("")) ? mCurrentFile.getDevice().toString()
										: mCurrentFile
										.getDevice().getDeviceNickname();

								LeftTreeModifyNodeEvent lt		= null;
								// if characters are typed in then put into
								// nickname
								// if not then nickname is cleared and the
								// device's default name is shown
								// this nickname is to change text on the tree
								if (mNewFilename.equals("")) {
									// An empty nickname makes the tree show the device's default
									// toString() name again.
									mCurrentFile.getDevice().setDeviceNickname("");
									lt = new LeftTreeModifyNodeEvent(this, 0, name,	mCurrentFile.getDevice().toString());
								} else{
									mCurrentFile.getDevice().setDeviceNickname(mNewFilename);
									lt = new LeftTreeModifyNodeEvent(this, 0, name, mNewFilename);
								}

								((MyFilesFocusManager) mApp.getFocusManager())
										.getLeftTreeModifyNodeIterator()
										.fireLeftTreeModifyNodeEvent(lt);

								LOG.info("Device Renamed: "	+ getmOrigFilename()	
												+ " to new NickName: " + mNewFilename);

							} else {
								mApp.getFileManager().renameFile(mCurrentFile,
										mNewFilename, status);
								LOG.info("File Renamed: " + getmOrigFilename()
										+ " to new name: " + mNewFilename);
							}
						}
					});

				cta.start();

				if (status.errorOccured()) {
					LOG.log(Level.SEVERE, status.getError(), status);
				}

				// refresh everything
				mApp.getContentPaneManager().getCurrentPane().getTreeTable().refresh();
			}
		}
		// The edited object itself is returned, not the new text; the rename is applied through
		// the file manager or the device.
		return mCurrentFile;
	}

	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
			final int row, final int column) {
		return getCommonCellEditorComponent(value);
	}

	public void setCellEditingEnable(final boolean aCellEditingEnable) {
		mCellEditingEnable = aCellEditingEnable;
	}

	private void setmOrigFilename(final String aFilename) {
		mOrigFilename = aFilename;
	}

	private String getmOrigFilename() {
		return mOrigFilename;
	}
}
