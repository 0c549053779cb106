package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * remove link action
 */
public class RemoveLinkAction extends MyFilesBaseAbstractAction {

    /**
     * serialVersionUID : generated ID
     */
    private static final long serialVersionUID = -667771607058764013L;

    /** Resource Management instance */
    private IResourceManagement mResourceManagement;

    /** My Files application instance */
    private MyFilesApplication mApp;

    /** Table of links selected for deletion */
    private MyLinksTable myLinksTable;

    /**
     * Construction
     * 
     * @param rc
     *            resource management instance
     * @param id
     *            action identifier
     * @param pApp
     *            My Files application instance
     */
    public RemoveLinkAction(IResourceManagement rc, String id, MyFilesApplication pApp) {
        super(rc, id);
        mApp = pApp;
        mResourceManagement = mApp.getResourceManager();
    }

    /**
     * remove link action
     * 
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // isRemoveLinkEnabled also stores the current table into myLinksTable. That call must run
        // before confirmDeleteLink and doRemoveLink, which both use the field.
        if (isRemoveLinkEnabled()) {
            MyFilesMyContentPaneActionsInterface currentTable = (MyFilesMyContentPaneActionsInterface) mApp.getContentPaneManager()
                    .getCurrentPane().getTreeTable();
            if ((null != currentTable) && (currentTable instanceof MyLinksTable)) {
                // Removal happens only after the user confirms.
                if (confirmDeleteLink()) {
                    myLinksTable.doRemoveLink();
                }
            }
        }
    }

    /**
     * is remove link enabled
     * 
     * @return true if remove link enabled
     */
    public boolean isRemoveLinkEnabled() {
        GenericTreeTable currentTable = mApp.getContentPaneManager()
                .getCurrentPane().getTreeTable();
        if ((null != currentTable) && (currentTable instanceof MyLinksTable)) {
            // This assignment is the only place myLinksTable is set. It refers to the links table
            // seen at the last enabled check.
            myLinksTable = (MyLinksTable) currentTable;
            return ((MyLinksTable) currentTable).isRemoveLinkEnabled();
        }
        return false;
    }

    /**
     * ask the user to confirm the deletion of the selected link
     * 
     * @return true if the user confirmed the deletion
     */
    private boolean confirmDeleteLink() {

        // Install options ("Yes" or "No")
        Object options[] = new Object[2];
        Object defaultOption;
        options[0] = mResourceManagement.lookupMessage("dialog.confirm.YesOption");
        options[1] = mResourceManagement.lookupMessage("dialog.confirm.NoOption");
        defaultOption = options[0];

        int buttonClicked;

        // The custom options replace the standard buttons, and the return value is the index of
        // the chosen option, where 0 is "Yes".
        // Closing the box returns CLOSED_OPTION (-1), which is treated as no.
        buttonClicked = JOptionPane.showOptionDialog(myLinksTable.getMyFilesApplication().getMainFrame(), mResourceManagement.lookupMessage("dialog.confirm.delete"), mResourceManagement.lookupMessage("dialog.confirm.title"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, defaultOption);
        if (buttonClicked == 0) {
            return true;
        }
        // By default no deletion
        return false;
    }
}
