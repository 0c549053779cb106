package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.IFile;

import java.awt.datatransfer.Transferable;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Lets the selected files of a file table be dragged, as a list of IFile, when its rows allow it.
 * Pressing a selected row keeps a selection of several rows, so they can be dragged together. The
 * table's copy and paste keys go through the same list: copy puts the selected files on the
 * clipboard, paste pastes the clipboard's files into the table.
 */
public class TableDragSource extends TransferHandler
{
	private static final long serialVersionUID = 1L;

	private final FileTreeTable mTable;

	private final int mActions;

	/**
	 * @param table the table dragged from
	 * @param dndAction the allowed drag actions (DnDConstants)
	 */
	public TableDragSource(FileTreeTable table, int dndAction)
	{
		mTable = table;
		mActions = dndAction;
		table.setDragEnabled(true);
		table.setTransferHandler(this);
	}

	@Override
	public int getSourceActions(JComponent c)
	{
		// NONE stops drags, and copying to the clipboard as well, when the object does not allow
		// them.
		return mTable.getTableModel().getObject().isDnDEnabled() ? mActions : NONE;
	}

	@Override
	protected Transferable createTransferable(JComponent c)
	{
		IFile[] files = mTable.getSelectedFiles();
		// Null means nothing is exported, so no drag starts with an empty selection.
		if (files.length == 0)
		{
			return null;
		}
		// Kept for as long as the drag or copy lasts; exportDone clears it.
		mTable.setDnDFiles(files);
		return new TransferableObject(Arrays.asList(files));
	}

	@Override
	public boolean canImport(TransferSupport support)
	{
		// Only clipboard pastes come in here; drops are refused by this handler.
		return !support.isDrop() && support.isDataFlavorSupported(TransferableObject.IFILE_FLAVOR);
	}

	@Override
	public boolean importData(TransferSupport support)
	{
		if (!canImport(support))
		{
			return false;
		}
		mTable.doPaste();
		return true;
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action)
	{
		// Cleared whatever the action, a cancelled drag included.
		mTable.setDnDFiles(null);
	}
}
