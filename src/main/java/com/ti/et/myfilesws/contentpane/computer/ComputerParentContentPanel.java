/*
 * Top-level content pane that shows one row for each child of the left viewer's content node, with
 * no single folder as parent. createFileList builds these rows. After the base class fills the
 * table, populate copies the parent list into the tree table's parentRow array and takes the first
 * table row as the current row. It then clears every path field before refreshing the breadcrumb
 * bar and notifying selection listeners.
 */
package com.ti.et.myfilesws.contentpane.computer;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class ComputerParentContentPanel extends BaseContentPanel {

	private static final long serialVersionUID = 1L;
	
	private FileTreeTable treeTable = (FileTreeTable)getTreeTable();

	public ComputerParentContentPanel(MyFilesApplication application, ContentPaneManager contentPaneManager)
	{
		super(application, contentPaneManager);
	
		comboPanel.setMinimumSize(new Dimension(0, 0));
		comboPanel.setPreferredSize(new Dimension(600, 1));

		// The option button is held at a fixed 30x25.
		optionButton.setMinimumSize(new Dimension(30, 25));
		optionButton.setMaximumSize(new Dimension(30, 25));		


	}

	@Override
	public List<?> createFileList(ISelectable firstSelectable) {
		// Rows follow the left tree's child order; each row's icon is chosen when the row is
		// built.
		List<ComputerParentRow> rowList = new ArrayList<ComputerParentRow>();
		for(int i=0;i<mApp.getLeftViewer().getMyContentNode().getChildCount();i++){
			LeftTreeNode child = (LeftTreeNode) mApp.getLeftViewer().getMyContentNode().getChildAt(i);
			ComputerParentRow parent = new ComputerParentRow(child.getIFile(), mApp);
			rowList.add(parent);
		}
		return rowList;
	}

	@Override
	public GenericRow createRow(IFile file, MyFilesApplication app) {
		return new ComputerParentRow(file, app);
	}

	@Override
	public GenericRow createRow(MyFilesApplication myApp) {
		return new ComputerParentRow(null,myApp);
	}

	@Override
	public GenericRow createRow(MyLink myLink) {
		// Do nothing
		return null;
	}

	@Override
	public GenericTreeTable createTreeTable(GenericTreeTableModel model) {
		return new ComputerParentTreeTable(model, mApp, contentPaneManager, this);
	}
	
	@Override
	public void populate( ISelectable selectable )
	{
		super.populate(selectable);
		
		// parentRow mirrors parentList entry for entry, so both have the same length and order.
		treeTable.parentRow = new GenericRow[treeTable.parentList.size()];
		treeTable.currentRow = new GenericRow[1];
		treeTable.currentRow[0] = (GenericRow)treeTable.getRowAt(0);
		
		for(int i=0; i<treeTable.parentList.size(); i++)
		{
			treeTable.parentRow[i] = (GenericRow)treeTable.parentList.get(i);
		}
		// Null paths mark this level as above any folder, so the breadcrumb bar and the listeners
		// see no current folder.
		treeTable.parentFile = null;
		treeTable.parentPath = null;
		treeTable.currentFile = null;
		treeTable.currentPath = null;
		treeTable.refreshBreadcrumbBar();
		treeTable.fireSelectionChangedListener(treeTable.currentFile, treeTable.parentFile);
	}
	
	@Override 
	public int getType()
	{
		return ContentPaneManager.COMPUTERPARENTCP;
	}

}
