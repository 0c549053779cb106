/*
 * Advances the shared navigation history one step forward. When a content-pane tree table holds
 * focus, it then has the current pane's tree table recompute its action states, mirroring the
 * backward action with goForward in place of goBackward.
 */
package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class ForwardAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = 1L;
    private MyFilesApplication mApp;
    private IFocusManager focusManager;

    public ForwardAction(IResourceManagement resMgr, String resPrefix,
            MyFilesApplication win) {
        super(resMgr, resPrefix);
        mApp = win;
        // Captured once at construction, so every later click consults this same focus manager
        // instance.
        focusManager = mApp.getFocusManager();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        NavigationManager nm = NavigationManager.getInstance();
        nm.goForward();
        // Focus only decides whether to refresh. The update always targets the current pane's tree
        // table, even if a different table holds focus.
        if (focusManager.getCurrentFocusedComponent() instanceof MyFilesMyContentPaneActionsInterface) {
            mApp.getContentPaneManager().getCurrentPane().getTreeTable()
                    .updateActionState();
        }
    }

}
