package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.Action;

/**
 * Action used to display all files in the current MyFiles pane, instead of just the subset supported by the TI-Nspire device
 * 
 */
public class FilterByShowAllAction extends MyFilesBaseAbstractAction {

    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** local reference to the app */
    private MyFilesApplication mApp;

    /** logger */
    public static final Logger LOG = Logger.getLogger(FilterByShowAllAction.class.getName());

    /**
     * The application must not be null.
     */
    public FilterByShowAllAction(final IResourceManagement mgmt, final String actionCommand, final MyFilesApplication app) {
        super(mgmt, actionCommand);

        // A null application is rejected so actionPerformed and isSelected can dereference mApp
        // without checks.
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
        // Set the NspireSupportedOnly property of the file manager to false
        mApp.getFileManager().setNspireSupportedOnly(false);

        // Refresh the current pane to display the filtered directory
        BaseContentPanel currentPane = mApp.getContentPaneManager().getCurrentPane();
        if (currentPane != null) {
            GenericTreeTable tablePane = currentPane.getTreeTable();
            // A FileTreeTable is refreshed with refresh(true); any other tree table gets the plain
            // refresh(). Both branches skip a null table.
            if (tablePane != null && tablePane instanceof FileTreeTable) {
                ((FileTreeTable) tablePane).refresh(true);
            } else if (tablePane != null) {
                tablePane.refresh();
            }
            // change state for Nspire action when in classroom if action is not triggered by that action
            if (ProductConfig.isClassroomEdition() && !e.getSource().getClass().toString().contains("com.ti.et.nspirews.actions.controller.FilterByShowAllAction")) {
                IApplication nspireApp = mApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
                if (nspireApp != null) {
                    Action action = nspireApp.getActionManager().getAction("action.contentPane.filterBy.submenu.showAll");
                    if (action != null) {
                        action.actionPerformed(new ActionEvent(FilterByShowAllAction.this, ActionEvent.ACTION_FIRST, this.getClass().toString()));
                    }
                }
            }
        }
    }

    /**
     * @return True if MyFiles is showing all files, false if MyFiles is showing only files supported by the TI-Nspire device.
     */
    public boolean isSelected() {
        // The negation of the Nspire-only flag, so exactly one of the two filter actions reports
        // selected.
        return !mApp.getFileManager().isNspireSupportedOnly();
    }

}
