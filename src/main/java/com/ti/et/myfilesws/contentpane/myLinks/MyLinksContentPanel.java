/*
 * Supplies the content panel for the links view: it builds a toolbar of five link actions, turns
 * the link list kept by the left viewer's links manager into one MyLinksRow per link, and creates
 * the MyLinksTable that shows them. createFileList, createRow and createTreeTable override the
 * base panel's hooks; populate lets the base fill the tree table, then copies its parentList into
 * a fresh parentRow array that currentRow also points to. mMyLinksTable holds whichever table was
 * created last, and getMyLinksTable returns null until a createTreeTable method has run.
 */
package com.ti.et.myfilesws.contentpane.myLinks;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.leftpanel.LeftViewer;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * ContentPanel for the MyLinks tree.
 */
public class MyLinksContentPanel extends BaseContentPanel {

	private static final long serialVersionUID = 1L;
	
	private LeftViewer mLeftViewer;

	private MyLinksTable mMyLinksTable = null;
	
	private IResourceManagement resourceManagement;

	/**
	 * The constructor of the MyLinksContentPanel.
	 * 
	 * @param aApp
	 *            instance of the MyFilesApplication
	 */
	public MyLinksContentPanel(MyFilesApplication aApp, ContentPaneManager contentPaneManager) {
		super(aApp, contentPaneManager);
		
		mLeftViewer = aApp.getLeftViewer();
		resourceManagement = aApp.getResourceManager();

		// Built only after resourceManagement is set on the line above, since initToolBar uses it
		// to name each button.
		JPanel toolBar=initToolBar();
		toolsPanel.add(toolBar, JideBoxLayout.FIX);
	}

	//Add JideButtons to panel
	public JideButton addButton(JPanel buttonPanel, Action action) {
		JideButton button = new JideButton(action);
		// Text is cleared so the button shows only the icon that initToolBar sets afterwards,
		// while the action still drives what the button does.
		button.setText(null);
		
		// On Mac the focus ring and border are not painted.
		if(PlatformManagement.isMac()){
			button.setFocusPainted(false);
			button.setBorderPainted(false);
		}

		button.setMargin(new Insets(3, 5, 3, 5));
		button.validate();
		buttonPanel.add(button, JideBoxLayout.FIX);
		super.validate();
		return button;
	}

	//Initialize toolbars in MyLinks view
	public JPanel initToolBar() {
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.setLayout(new JideBoxLayout(buttonPanel, JideBoxLayout.X_AXIS, 0));
		JideButton button = null;
		// The action manager is cast to MyFilesActionManager for getAction; each button below uses
		// one key for both its action and its toolbar icon, and the same key with a .name suffix
		// gives the component name.
		MyFilesActionManager manager = (MyFilesActionManager)mApp.getActionManager();
			
		//Generate Add Link button
		button= addButton(buttonPanel,  manager.getAction("action.myfiles.myLinks.addLink"));
		button.setIcon(manager.getAction("action.myfiles.myLinks.addLink").getToolBarIcon());
		button.setName(resourceManagement.lookupMessage("action.myfiles.myLinks.addLink.name"));
		
		//Generate Edit Link button
		button= addButton(buttonPanel,  manager.getAction("action.myfiles.myLinks.editLink"));
		button.setIcon(manager.getAction("action.myfiles.myLinks.editLink").getToolBarIcon());
		button.setName(resourceManagement.lookupMessage("action.myfiles.myLinks.editLink.name"));
		
		//Generate Remove Link button
		button= addButton(buttonPanel,  manager.getAction("action.myfiles.myLinks.removeLink"));
		button.setIcon(manager.getAction("action.myfiles.myLinks.removeLink").getToolBarIcon());
		button.setName(resourceManagement.lookupMessage("action.myfiles.myLinks.removeLink.name"));
		
		//Generate Move up button
		button= addButton(buttonPanel,  manager.getAction("action.myfiles.myLinks.moveupLink"));
		button.setIcon(manager.getAction("action.myfiles.myLinks.moveupLink").getToolBarIcon());
		button.setName(resourceManagement.lookupMessage("action.myfiles.myLinks.moveupLink.name"));
		
		//Generate Move down button 
		button= addButton(buttonPanel,  manager.getAction("action.myfiles.myLinks.movedownLink"));
		button.setIcon(manager.getAction("action.myfiles.myLinks.movedownLink").getToolBarIcon());
		button.setName(resourceManagement.lookupMessage("action.myfiles.myLinks.movedownLink.name"));

		return buttonPanel;
	}


	@Override
	public List<?> createFileList(ISelectable selectedNode) {
		
		// Return the myLink file List here
		List myLinkList = mLeftViewer.getMyLinksManager().getMyLinksList();
		List<MyLinksRow> rowList = new ArrayList<MyLinksRow>();
		// The manager's list is raw, so each element is cast to MyLink; rows keep the list's
		// order, e.g. three links give three rows in the same order.
		Iterator linkIter = myLinkList.iterator();
		
		while(linkIter.hasNext()){
			MyLink current = (MyLink) linkIter.next();
			MyLinksRow row = new MyLinksRow(current);
			rowList.add(row);
		}
		return rowList;
	}


	public GenericRow createRow(IFile aFile) {
		// Both IFile overloads return null; rows in this view come only from MyLink objects.
		return null;
	}

	public GenericTreeTable createTreeTable() {
		// Built from the inherited tableModel, unlike the overload below that takes the model as
		// an argument; both overwrite mMyLinksTable.
		mMyLinksTable = new MyLinksTable(tableModel, mApp, this.contentPaneManager, this);
		return mMyLinksTable;
	}

	
	@Override
	public GenericRow createRow(MyLink aLink) {
		return new MyLinksRow(aLink);
	}
	
	public GenericRow createRow(MyLink aLink, MyFilesApplication aApp) {
		return new MyLinksRow(aLink, aApp);
	}

	@Override
	public GenericTreeTable createTreeTable(GenericTreeTableModel model) {
		mMyLinksTable = new MyLinksTable(model, mApp, this.contentPaneManager, this);
		// A table built from a given model starts with its first row, index 0, selected.
		int selectedRows[]={0};
		mMyLinksTable.setSelectedRows(selectedRows);
		return mMyLinksTable;	
	}

	@Override
	public GenericRow createRow(IFile file, MyFilesApplication app) {
		return null;
	}

	@Override
	public GenericRow createRow(MyFilesApplication app) {
		// The app argument is ignored and the inherited mApp is used, giving a row with no link.
		return new MyLinksRow(null, mApp);
	}

	public MyLinksTable getMyLinksTable()
	{
		return mMyLinksTable;
	}

	@Override
	public void populate(ISelectable selectedNode){
		super.populate(selectedNode);	
		// parentRow is sized from parentList after the base populate has run, each element is cast
		// to GenericRow, and currentRow refers to the same array, so a change through one is seen
		// through the other.
		treeTable.parentRow = new GenericRow[treeTable.parentList.size()];
		treeTable.currentRow = treeTable.parentRow;
		for(int i = 0; i< treeTable.parentList.size();i++){
			treeTable.parentRow[i] = (GenericRow) treeTable.parentList.get(i);
		}		
	}
	
	@Override
	public void updatePreviewPane(){
		((MyLinksTable) treeTable).updatePreviewPane();
	}
	
	@Override
	public int getType() {

		// Identifies this panel as the links content pane.
		return ContentPaneManager.MYLINKSCP;
	}
}
