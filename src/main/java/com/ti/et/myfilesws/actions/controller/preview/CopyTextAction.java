/*
 * Copies the selected item's text from whichever preview component has focus onto the system
 * clipboard. The focus manager and focused component are looked up again on every action, so the
 * two fields only hold the result of the latest lookup.
 */
package com.ti.et.myfilesws.actions.controller.preview;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.previewpane.controller.ItemSelectionListener;
import com.ti.et.myfilesws.previewpane.controller.PreviewFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

public class CopyTextAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = 1L;
    private MyFilesApplication mApp;
    private ItemSelectionListener comp;
    private PreviewFocusManager mFocusManager;

    public CopyTextAction(IResourceManagement resMgr, String resPrefix,
            MyFilesApplication win) {
        super(resMgr, resPrefix);
        mApp = win;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Resolved at click time rather than in the constructor, so the copy uses whatever preview
        // component holds focus at that moment.
        mFocusManager = mApp.getPreviewPaneManager().getPreviewFocusManager();
        comp = mFocusManager.getCurrentFocusedComponent();
        if (null != comp) {
            // If no component has focus, or it has no selected item, the clipboard is left
            // unchanged.
            if (null == comp.getSelectedItem()) {
                return;
            }
            // getSelectedItem is called a second time here. A null owner in setContents means no
            // lostOwnership callback when another application later takes the clipboard.
            StringSelection stringSelection = new StringSelection(comp.getSelectedItem());
            mApp.getMainFrame().getToolkit().getSystemClipboard().setContents(stringSelection, null);
        }
    }



}
