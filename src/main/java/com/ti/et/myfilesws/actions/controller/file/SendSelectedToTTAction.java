/*
 * Sends the current content pane's selection to connected handhelds. When that pane's tree table
 * is of the HHParentTreeTable class, it opens the transfer tool instead. Enablement combines the
 * inherited flag with two live checks: the transfer tool is not sending, and at least one device
 * is connected.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.event.ActionEvent;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;

public class SendSelectedToTTAction extends MyFilesBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	
	public SendSelectedToTTAction(IResourceManagement resMgmt, String actionName,
			MyFilesApplication app) {
		super(resMgmt, actionName);
		this.mApp = app;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		IFile[] fileSelection = null;
		MyFilesSelectionInterface selectionManager = mApp
				.getContentPaneManager().getCurrentPane().getTreeTable();
		// The match is on the simple class name, so only a class named exactly HHParentTreeTable
		// takes this branch, not its subclasses.
		if (selectionManager.getClass().getSimpleName().equals(
				"HHParentTreeTable")) {
			// If the tool is already open in a non-zero mode, an information dialog is shown
			// first; the tool is launched in either case.
			if (TransferTool.isTransferToolOpen()
					&& TransferTool.getInstance().getMode() != 0) {
				JOptionPane
						.showMessageDialog(FocusManager.getCurrentManager()
								.getActiveWindow(), mApp.getResourceManager()
								.lookupMessage(
										"action.myfiles.TT.errorDialog"), mApp
								.getResourceManager().lookupMessage(
										"action.myfiles.TT.errorDialog.title"),
								JOptionPane.INFORMATION_MESSAGE);
				TransferTool.getInstance().launchTransferTool();
			} else {
				TransferTool.getInstance().launchTransferTool();
			}
		} else {
			fileSelection = (IFile[]) selectionManager.getSelection();
			mApp.send2ConnectedHanhelds(fileSelection);
		}
	}

	@Override
	public boolean isEnabled() {
		// return true if parent's isEnabled returns true AND
		// 1. TT is NOT transferring
		// 2. number of connected devices > 0
		return (super.isEnabled()
				&& !(mApp.getTransferTool().isTransferToolSending())
				&& mApp.getFileManager().enumerateConnectedDevices().length > 0);
	}

	@Override
	public void setEnabled(boolean arg0) {
		// The stored flag is already combined with both checks, so enabling while no device is
		// connected stores false.
		super.setEnabled(arg0
				&& !(mApp.getTransferTool().isTransferToolSending())
				&& mApp.getFileManager().enumerateConnectedDevices().length > 0);
	}

}
