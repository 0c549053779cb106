/*
 * Edits a file's name in place inside a table cell and renames the file when the edit ends. The
 * table asks for the text field, which is loaded with the name minus its extension and then
 * focused with all its text selected. Pressing Enter or moving focus away calls stopCellEditing,
 * after which Swing reads getCellEditorValue. That method renames the file when the text changed,
 * tells the refresh manager, and refreshes the current pane's tree table. Editing stays off until
 * setCellEditingEnable(true) is called.
 */
package com.ti.et.myfilesws.contentpane.computer;

import com.ti.eps.pxconnect.gui.util.CouldTakeAwhile;
import com.ti.eps.util.FilePathValidator;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class CellEditor extends AbstractCellEditor implements TableCellEditor
{
	private static final long serialVersionUID = 1L;

	JTextField mComponent = new JTextField();
	/**
	 * File being edited; set by each getCommonCellEditorComponent call whose value is an IFile,
	 * and read later by getCellEditorValue.
	 */
	IFile mCurrentFile = null;
	/**
	 * Base name shown when editing starts, without its extension; compared with the final text to
	 * decide whether to rename.
	 */
	String mOrigFilename = "";
	
	private MyFilesApplication mApp = null;
	/**
	 * Returned by isCellEditable, so cells start read-only.
	 */
	private boolean mCellEditingEnable = false;
	private static final Logger LOG = Logger.getLogger(CellEditor.class.getName());
	
	public CellEditor(MyFilesApplication myApp) 
	{
		mApp = myApp;
		
		mComponent.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				super.keyPressed(e);
				if(e.getKeyCode() == KeyEvent.VK_ENTER) 
				{
					stopCellEditing();
				}

			}		
		});
		
		// commit the edit as soon as the text field loses focus
		mComponent.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent arg0) {}

			public void focusLost(FocusEvent arg0) 
			{
				stopCellEditing();	
			}		
		});			
	}
	
	protected Component getCommonCellEditorComponent(Object value)
	{
		// When value is not an IFile, the file from the previous edit stays current.
		if (value instanceof IFile)
		{
			mCurrentFile = (IFile)value;
		}
		
		// Strip off extension
		mOrigFilename = mCurrentFile.getName();
		// For example, with an extension of ".xyz", "abc.xyz" becomes "abc"; a name that does not
		// end in the extension is shown whole.
		if(mOrigFilename.endsWith(mCurrentFile.getExtension()))
		{
			mOrigFilename = mOrigFilename.substring(0, mOrigFilename.length()-mCurrentFile.getExtension().length());
		}
		
		mComponent.setText(mOrigFilename);
		
		// Deferred so that focus and selection apply after the table has placed the field;
		// selecting the whole base name lets typing replace it.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				LOG.info("Start Editing");
				mComponent.requestFocus();
				mComponent.select(0, mOrigFilename.length());
			}
		});
		
		return mComponent;
	}
	
	public Component getTreeCellEditorComponent(JTree arg0, Object value, boolean arg2, boolean arg3, boolean arg4, int arg5)
	{
		return getCommonCellEditorComponent(value);
	}

	@Override
	public boolean isCellEditable(EventObject arg0)
	{
		return mCellEditingEnable;
	}	
	
	
	@Override
	public Object getCellEditorValue()
	{
		final String mNewFilename = mComponent.getText();
		LOG.info("Stop Editing");
		// Unchanged text skips the rename and the refresh; the same file object is returned either
		// way.
		if(!mOrigFilename.equals(mNewFilename))
		{
			final Status status = new Status(null);
			
			// CouldTakeAwhile returns once the rename has run, so the status checked below and the
			// refresh that follows see its result.
			new CouldTakeAwhile(new Runnable() {

				public void run()
				{
					// Captured before renaming so that the refresh manager is given the old path.
					final String fullPath = mCurrentFile.getFullPath();
					boolean isChangePossible = true;

					try {
						// For a folder, each child's path under the new name is checked for name
						// length and path length; the first child that fails cancels the rename.
						if (mCurrentFile.doesExist() && mCurrentFile.isFolder()) {
							for (IFile child : mCurrentFile.listFiles(false, null)) {
								FilePathValidator val = new FilePathValidator(
										new File(mCurrentFile.getParentPath() + File.separator
												+ mNewFilename + File.separator
												+ child.getName()));
								if (!val.isFileNameLengthValid()
										|| !val.isPathLengthValid()) {
									LOG.log(Level.INFO, "Can not rename:"
													+ mOrigFilename
													+ " to new name: "
													+ mNewFilename);
									LOG.log(Level.INFO,
													"Child outside bounds:"
															+ mCurrentFile
																	.getParentPath()
															+ File.separator
															+ mNewFilename
															+ File.separator
															+ child.getName()
															+ ".");
									// We can stop because one outlier is enough
									isChangePossible = false;
									break;
								}
							}
						}
					}
					catch (FileManagementException e) {
						// A listing failure is only logged; isChangePossible stays true and the
						// rename still runs.
						LOG.log(Level.WARNING, "File Renamed:"
										+ mOrigFilename
										+ " to new name: "
										+ mNewFilename, e);
					}
					if (isChangePossible) {

						mApp.getFileManager().renameFile(
								mCurrentFile,
								mNewFilename, status);

						LOG.fine("File Renamed:"
								+ mOrigFilename
								+ " to new name: "
								+ mNewFilename);
						MyFilesRefreshMgmt.getInstance().notifyLBRename(fullPath, mCurrentFile);
					}
					
				}
				
			}).start();
	
			if(status.errorOccured())
			{
				LOG.log(Level.SEVERE,status.getError(),status);
			}		
			
			// Redraws the current pane so the new name appears.
			mApp.getContentPaneManager().getCurrentPane().getTreeTable().refresh();
		}
		return mCurrentFile;
	}	
	


	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column)
	{
		return getCommonCellEditorComponent(value);
	}
	
	public void setCellEditingEnable(boolean value)
	{
		mCellEditingEnable = value;
	}

	
	
	
}
