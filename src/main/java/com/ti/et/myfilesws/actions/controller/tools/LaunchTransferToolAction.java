/*
 * Launches the Transfer Tool each time the action runs. When the tool is already open in a mode
 * other than 0, an information dialog with the looked-up message is shown first, and the launch
 * still follows. isEnabled returns false in that same case, when the tool is open in a non-zero
 * mode.
 */
package com.ti.et.myfilesws.actions.controller.tools;

import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action that launches the Transfer Tool.
 */
public class LaunchTransferToolAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = 1L;

    private static final String errorKey = "action.myfiles.TT.errorDialog";
    private static final String errorDlgTitleKey = "action.myfiles.TT.errorDialog.title";

    /**
     * Both texts are looked up once in the constructor from the fixed keys above.
     */
    private String errorMsg;
    private String errorDlgTitle;

    public LaunchTransferToolAction(IResourceManagement aResourceManager,String aResKey) {
        super(aResourceManager,aResKey);
        errorMsg = aResourceManager.lookupMessage(errorKey);
        errorDlgTitle = aResourceManager.lookupMessage(errorDlgTitleKey);
    }

    public void actionPerformed(ActionEvent e) {

        if (TransferTool.isTransferToolOpen()
                && TransferTool.getInstance().getMode() != 0) {
            // The dialog is modal over the main frame, so the launch call runs only after the user
            // dismisses it.
            JOptionPane.showMessageDialog(
                    Application.getINSTANCE().getMainFrame(), errorMsg, errorDlgTitle,
                    JOptionPane.INFORMATION_MESSAGE);
            TransferTool.getInstance().launchTransferTool();
        } else {
            TransferTool.getInstance().launchTransferTool();
        }
    }

    @Override
    public boolean isEnabled() {
        // Example: a closed tool, or an open tool in mode 0, gives the inherited state; an open
        // tool in mode 2 gives false.
        return
            super.isEnabled() && 
                (!TransferTool.isTransferToolOpen() || TransferTool.getInstance().getMode() == 0);
    }
}
