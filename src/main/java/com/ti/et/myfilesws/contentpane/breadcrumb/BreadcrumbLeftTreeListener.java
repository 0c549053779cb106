package com.ti.et.myfilesws.contentpane.breadcrumb;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Selects the left tree node matching the last breadcrumb item whenever the
 * breadcrumb path changes.
 */
public class BreadcrumbLeftTreeListener implements BreadcrumbPathListener {

    private static final long serialVersionUID = 1L;
    
    private MyFilesApplication mApp;
    private BreadcrumbBar bar;
    
    
    public BreadcrumbLeftTreeListener(BreadcrumbBar bar, MyFilesApplication app) {
        this.bar = bar;
        this.mApp = app;
    }

    @Override
    public void breadcrumbPathEvent(BreadcrumbPathEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The work runs later on the event thread, so the items read here are those of
                // the path shown last.
                List<BreadcrumbItem> items = bar.getModel().getItems();
                if (items.size() > 0) {
                    selectLeftNode(items.get(items.size() - 1).getIFile());
                }
            }

            private void selectLeftNode(IFile file) {
                LeftTreeNode node = mApp.getLeftViewer().getNodeByIFile(file);
                // Climbs to the nearest ancestor that has a node; if getParent throws, the node
                // returned by getMyContentNode is selected instead.
                if (node == null) {
                    try {
                        selectLeftNode(file.getParent());
                    } catch (Exception e) {
                        mApp.getLeftViewer().selectNode(mApp.getLeftViewer().getMyContentNode());
                    }
                } else if (mApp.getLeftViewer().getSelectedNode() != node) {
                    // Listeners are removed while the node is selected so this selection does not
                    // trigger another navigation, then added back.
                    mApp.getLeftViewer().removeListeners();
                    mApp.getContentPaneManager().resetCurrentSelectedItem();        // Cleanup the current selected item
                    mApp.getLeftViewer().selectNode(node);
                    mApp.getLeftViewer().addListeners();
                }
            }
        });
    }  
}
