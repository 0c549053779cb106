/*
 * Lists every web location from the file manager as one WebParentRow, sorted and attached to its
 * device. These rows fill a single-selection table with sorting turned off. Rows are never built
 * for links, and disableContextMenu turns off the option button and the table's popup menu.
 */
package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;

public class WebParentContentPanel extends BaseContentPanel
{
	private static final long serialVersionUID = 1L;

	public WebParentContentPanel(MyFilesApplication app, ContentPaneManager cpMan)
	{
		super(app, cpMan);
	}

	@Override
	public List<?> createFileList(ISelectable selectable)
	{
		final List<WebParentRow> rows = new ArrayList<WebParentRow>();

		IDevice[] devices = mApp.getFileManager().enumerateWebLocations();
		// Sorts by natural ordering, so the device objects must be Comparable or a
		// ClassCastException is thrown.
		Arrays.sort(devices);

		for (IDevice d : devices) {
			WebParentRow row = new WebParentRow(d.getRoot(), mApp);
			// The device is attached so the row's getValueAt can read its nickname and
			// description.
			row.setIDevice(d);
			rows.add(row);
		}

		return rows;
	}

	@Override
	public GenericRow createRow(IFile file, MyFilesApplication app)
	{
		return new WebParentRow(file, mApp);
	}
	
	public GenericRow createRow(MyFilesApplication app){
		return new WebParentRow(null, mApp);
	}

	@Override
	public GenericRow createRow(MyLink link)
	{
		return null;
	}

	@Override
	public GenericTreeTable createTreeTable(GenericTreeTableModel model)
	{
		WebParentTreeTable t = new WebParentTreeTable(model, mApp, getContentPaneManager(), this);

		t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Sorting is off so the table keeps the order built in createFileList.
		t.setSortingEnabled(false);
		t.setColumnRenderer();

		return t;
	}

	@Override
	public int getType()
	{
		return ContentPaneManager.WEBPARENTCP;
	}

	public void disableContextMenu()
	{
		optionButton.setEnabled(false);
		treeTable.setComponentPopupMenu(null);
	}
}
