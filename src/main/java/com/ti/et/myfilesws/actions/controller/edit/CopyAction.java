package com.ti.et.myfilesws.actions.controller.edit;

import com.sun.jna.Platform;
import com.ti.et.DnD.TransferableObject;
import com.ti.et.DnD.TransferableObjectMac;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.controller.ItemSelectionListener;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Swing action for Copy; the text selected in a focused preview goes to the clipboard ahead of any
 * file selection.
 */
public class CopyAction extends MyFilesBaseAbstractAction
{
	
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	
	/**
	 * Copy action puts the copy on the system clipboard (transferable object)
	 * @param resMgmt
	 * @param text
	 * @param app
	 */
	public CopyAction(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
	}

	/**
	 * actionPerformed
	 */
	public void actionPerformed(ActionEvent e)
	{
		JComponent focusComponent = mApp.getFocusManager().getCurrentFocusedComponent();
		if (null != focusComponent)
		{
			// A focused preview decides between text and files; any other focused component falls
			// back to the current pane's tree table.
			if(focusComponent instanceof GenericPreview)
			{
				ItemSelectionListener isl = ((GenericPreview)focusComponent).getPreviewFocusManager().getCurrentFocusedComponent();
				
				//do copy text if user selected text, other wise copy files
				if(isl != null && isl.getSelectedItem() != null)	doCopyText(isl);
				else
				{
					// This casts the focused component, which is the GenericPreview itself, so the
					// preview must also implement MyFilesSelectionInterface or a
					// ClassCastException follows.
					MyFilesSelectionInterface mfsi = (MyFilesSelectionInterface)mApp.getFocusManager().getCurrentFocusedComponent();
					doCopyFile(mfsi);
				}
			}
			else
			{
				MyFilesSelectionInterface mfsi = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
				doCopyFile(mfsi);
			}
		}
	}
	
	/**
	 * copies the selected files to the clipboard
	 */
	private void doCopyFile(MyFilesSelectionInterface mfsi)
	{
		// The selection must be an IFile[]; a null selection leaves the clipboard unchanged, while
		// an empty array still places an empty list on it.
		IFile[] files = (IFile[])mfsi.getSelection();
		if (null == files)
			return;

		final List<IFile> ifiles = new ArrayList<IFile>(files.length);
		for (IFile file : files)
			ifiles.add(file);

		Transferable dt;

		// On Mac the Mac-specific transferable is used; every other platform gets the generic one.
		if(Platform.isMac())
			dt = new TransferableObjectMac(ifiles);
		else
			dt = new TransferableObject(ifiles);

		// No clipboard owner is passed, so nothing is notified when another copy replaces this
		// content.
		this.mApp.getMainFrame().getToolkit().getSystemClipboard().setContents(dt, null);
	}
	
	/**
	 * The other way to call, yet we are already in a contexted and non-null state
	 * @param isl
	 */
	private void doCopyText(ItemSelectionListener isl)
	{
		//always use the string selection for strings.
		StringSelection stringSelection = new StringSelection(isl.getSelectedItem());
		// The text from the preview's selected item replaces whatever the system clipboard held.
		this.mApp.getMainFrame().getToolkit().getSystemClipboard().setContents(stringSelection, null);
	}
}
