/*
 * Action that opens the selected entry of the links table when the content pane currently shown
 * holds one. Both actionPerformed and isOpenLinkEnabled look up the current pane's tree table
 * afresh on each call and hand the decision to that table's own enablement and open methods.
 */
package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * open link action
 */
public class OpenLinkAction extends MyFilesBaseAbstractAction {

    /**
     * serialVersionUID : generated ID
     */
    private static final long serialVersionUID = -667771607058764013L;

    /** MyFiles application instance */
    private MyFilesApplication mApp;

    /**
     * constructor
     * 
     * @param rc
     *            resource management instance
     * @param id
     *            action identifier
     * @param pApp
     *            application instance
     */
    public OpenLinkAction(IResourceManagement rc, String id, MyFilesApplication pApp) {
        // Keeps the application so the current pane can be looked up at the moment the action
        // runs.
        super(rc, id);
        mApp = pApp;
    }

    /**
     * open link action
     * 
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // Re-checks enablement, so triggering the action when the current pane holds no links
        // table, or its table reports opening as impossible, does nothing.
        if (isOpenLinkEnabled()) {
            MyFilesMyContentPaneActionsInterface currentTable = (MyFilesMyContentPaneActionsInterface) mApp.getContentPaneManager()
                    .getCurrentPane().getTreeTable();
            if ((null != currentTable) && (currentTable instanceof MyLinksTable)) {
                ((MyLinksTable) currentTable).doOpenSelected();
            }
        }
    }

    /**
     * open link enabled
     * 
     * @return true if open link enabled
     */
    public boolean isOpenLinkEnabled() {
        // Fetched again on every call, since the user can switch panes between calls.
        GenericTreeTable currentTable = mApp.getContentPaneManager()
                .getCurrentPane().getTreeTable();
        if ((null != currentTable) && (currentTable instanceof MyLinksTable)) {
            return ((MyLinksTable) currentTable).isOpenLinkEnabled();
        }
        // False for any pane whose table is null or is not a links table.
        return false;
    }
}
