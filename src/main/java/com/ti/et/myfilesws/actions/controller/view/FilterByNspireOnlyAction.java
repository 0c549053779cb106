package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.Action;

/**
 * Action used to filter the current pane to only show files supported on the TI-Nspire device
 * 
 */
public class FilterByNspireOnlyAction extends MyFilesBaseAbstractAction {

    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** local reference to the app */
    private MyFilesApplication mApp;

    /** logger */
    public static final Logger LOG = Logger.getLogger(FilterByNspireOnlyAction.class.getName());

    /**
     * The application must not be null.
     */
    public FilterByNspireOnlyAction(final IResourceManagement mgmt, final String actionCommand, final MyFilesApplication app) {
        super(mgmt, actionCommand);

        // A null application is rejected here so later calls in actionPerformed and isSelected
        // never see a null mApp.
        if (null == app) {
            throw new IllegalArgumentException("MyFilesApplication cannot be null");
        }
        mApp = app;
    }

    /**
     * @param e an <code>ActionEvent</code> object describing the event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Set the NspireSupportedOnly property of the file manager to true
        mApp.getFileManager().setNspireSupportedOnly(true);

        // Refresh the current pane to display the filtered directory
        BaseContentPanel currentPane = mApp.getContentPaneManager().getCurrentPane();
        if (currentPane != null) {
            GenericTreeTable treeTable = currentPane.getTreeTable();
            if (treeTable != null) {
                treeTable.refresh();
            }
            // change state for Nspire action when in classroom if action is not triggered by that action
            if (ProductConfig.isClassroomEdition() && !e.getSource().getClass().toString().contains("com.ti.et.nspirews.actions.controller.FilterByNspireOnlyAction")) {
                IApplication nspireApp = mApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
                if (nspireApp != null) {
                    Action action = nspireApp.getActionManager().getAction("action.contentPane.filterBy.submenu.showTINspireOnly");
                    if (action != null) {
                        // The source is this instance. The nspire action can check it and skip
                        // calling back into MyFiles.
                        action.actionPerformed(new ActionEvent(FilterByNspireOnlyAction.this, ActionEvent.ACTION_FIRST, this.getClass().toString()));
                    }
                }
            }
        }
    }

    /**
     * @return True if MyFiles is only showing Nspire-supported files, false if MyFiles is showing all files.
     */
    public boolean isSelected() {
        // The selected state is read from the file manager, so it stays in step with
        // FilterByShowAllAction, which reports the opposite value.
        return mApp.getFileManager().isNspireSupportedOnly();
    }

}
