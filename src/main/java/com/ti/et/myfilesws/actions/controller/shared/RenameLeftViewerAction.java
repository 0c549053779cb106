/*
 * Starts inline editing of the node selected in the left viewer tree. This happens only for a
 * LeftTreeNode whose device reports type 3; any other selection, a node without a device, or no
 * selection at all leaves the tree untouched.
 */
package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.leftpanel.LeftViewer;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Rename Tree Node in LeftViewer - Action attached to Menu for HotKey.
 * 
 */
public class RenameLeftViewerAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = -667771607058764013L;

    private MyFilesApplication app;
  
    public RenameLeftViewerAction(IResourceManagement resMgr, String resPrefix, MyFilesApplication app) {
        super(resMgr, resPrefix);
        // On Mac the accelerator key is cleared, so this action has no keyboard shortcut on that
        // platform.
        if (PlatformManagement.isMac()) {        
        	putValue(Action.ACCELERATOR_KEY, null);
        }
        this.app = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      LeftViewer leftViewer = app.getLeftViewer();
      DefaultMutableTreeNode selectedNode = leftViewer.getSelectedNode();
      // The instanceof test alone would also reject null. A selected node of any other
      // DefaultMutableTreeNode subclass is ignored.
      if(selectedNode != null && (selectedNode instanceof LeftTreeNode)) {
        IDevice leftTreeNodeDevice = ((LeftTreeNode) selectedNode).getIDevice();
        // only devices of type 3 can be renamed here
        if(leftTreeNodeDevice != null && leftTreeNodeDevice.getDeviceType() == 3) {
          // Editing is handed to the left viewer with the same node it reported as selected.
          leftViewer.editNode(selectedNode);
        }
      }
    }
}
