/*
 * Builds a lesson bundle from the files selected in the current content pane and hands the work to
 * a handler created once per action. Enablement and execution share one check. When the current
 * tree table implements the content-pane actions interface, it decides; otherwise the base
 * action's stored enabled flag is used. Because isEnabled is overridden, that check runs each time
 * the state is queried instead of relying on a cached value.
 */
package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.CreateLBFromSelectedHandler;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Create Lesson Bundle From Selected.
 * 
 */
public class CreateLBFromSelected extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = -667771607058764013L;
    private CreateLBFromSelectedHandler createLBFromSelected;
    private MyFilesApplication mApp;

    public CreateLBFromSelected(IResourceManagement resMgr, String resPrefix,
            MyFilesApplication app) {
        super(resMgr, resPrefix);
        mApp = app;
        // A single handler, built with the application's resource manager, serves every invocation
        // of this action.
        createLBFromSelected = new CreateLBFromSelectedHandler(mApp.getResourceManager(), mApp);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if(isCreateLBFromSelected()) {
            final MyFilesSelectionInterface currTree = mApp.getContentPaneManager()
                    .getCurrentPane().getTreeTable();
            // Precondition: getSelection must return an IFile array, otherwise this cast throws
            // ClassCastException.
            createLBFromSelected.createLessonBundleFromSelected(
                    (IFile[]) currTree.getSelection());
        }
    }

    private boolean isCreateLBFromSelected() {
        if (mApp.getContentPaneManager() != null) {
            final MyFilesSelectionInterface currTree = mApp
                    .getContentPaneManager().getCurrentPane().getTreeTable();
            if (null != currTree) {
                if (currTree instanceof MyFilesMyContentPaneActionsInterface) {
                    return ((MyFilesMyContentPaneActionsInterface) currTree)
                            .isCreateLBFromSelected();
                }
            }

        }
        // Fallback when there is no content pane manager, no tree table, or a tree table without
        // the interface.
        return super.isEnabled();
    }
    
    @Override
    public boolean isEnabled() {
        return isCreateLBFromSelected();
    }

}
