/*
 * Turns each new lead selection in the left tree into a navigation-history entry. It copies the
 * selected node's type into a Selectable, together with the node's IFile for computer nodes or its
 * IDevice for links, web and handheld nodes, and its parent flag. It then hands that Selectable to
 * the NavigationManager singleton with the LeftViewer as delegate, so going back or forward later
 * replays the location through the viewer.
 */
package com.ti.et.myfilesws.contentpane.navigation;

import com.ti.et.myfilesws.leftpanel.LeftViewer;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.leftpanel.nodes.Selectable;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class LeftTreeNavigationListener implements TreeSelectionListener {

	private LeftViewer mLeftViewer;
	
	public LeftTreeNavigationListener(LeftViewer viewer) {
		mLeftViewer = viewer;
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		
		LeftTreeNode node = null;
		// The lead path is null when the selection is cleared, and then no entry is recorded.
		TreePath path = e.getNewLeadSelectionPath();
		if(path != null)
			node = (LeftTreeNode)path.getLastPathComponent();
		
		if(node == null) {
			return;
		}
		
		// selectable that must be added to the navigation queue
		Selectable selectable = new Selectable();
		
		// add attributes to selectable to let it know what it describes:
		// a local IFile or an IDevice
		selectable.setType(node.getType());
		switch(node.getType()) {
		case ISelectable.TYPE_COMPUTER:
			selectable.setIFile(node.getIFile(), node.isParent());
			break;
			
		case ISelectable.TYPE_LINKS: 
			selectable.setIDevice(node.getIDevice(), node.isParent());
			break;
			
		case ISelectable.TYPE_WEB:
			selectable.setIDevice(node.getIDevice(), node.isParent());
			break;
			
		case ISelectable.TYPE_HANDHELD:
			selectable.setIDevice(node.getIDevice(), node.isParent());
			break;
			
		// Other node types still record an entry, carrying only their type.
		default:
			break;
		}
		
		// add navigation entry
		NavigationManager.getInstance().addNavigationEntry(mLeftViewer, selectable);
	}

}
