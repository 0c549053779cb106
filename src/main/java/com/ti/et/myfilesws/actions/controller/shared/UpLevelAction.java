/*
 * Asks the tree table of whichever content pane is current to move up one level, without regard to
 * which component holds focus.
 */
package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * 
 * Go up one level.
 * 
 *
 */
public class UpLevelAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = -667771607058764013L;

    private MyFilesApplication mApp;
    
    public UpLevelAction(IResourceManagement resMgr, String resPrefix,MyFilesApplication app) {
        super(resMgr, resPrefix);
        // Only the application is kept; the content pane manager is looked up on each click, so
        // the action follows pane switches.
        this.mApp = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Only a tree table that implements the content-pane interface goes up a level.
        GenericTreeTable currentTreeTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
        // A null tree table also fails instanceof, so a pane without a table is skipped without a
        // separate null check.
        if (currentTreeTable instanceof MyFilesMyContentPaneActionsInterface) {
            ((MyFilesMyContentPaneActionsInterface) currentTreeTable).doUpLevel();
        }
        
    }
}
