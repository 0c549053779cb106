/*
 * Starts drags from a tree table. When a drag gesture is recognized and dragging is still enabled,
 * the files of the selected rows are wrapped in a TransferableObject and the drag begins.
 * turnOffDragAndDrop blocks all later drags, and the drag-source callbacks do nothing.
 */
package com.ti.et.myfilesws.contentpane.web;

import com.jidesoft.grid.TreeTable;
import com.ti.eps.pxconnect.gui.deviceExplorer.DragSourceAdapter;
import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.IFile;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.util.ArrayList;
import java.util.List;

public class WebDragSource extends DragSourceAdapter  implements DragGestureListener{

	TreeTable mTable;
	DragSource mSource;
	DragGestureRecognizer mRecognizer;
	Transferable mTransferable;
	
	boolean mEnabled = true;
	
	public WebDragSource(TreeTable table, int dragAction){
		mTable = table;
		
		mSource = new DragSource();
		
		// Registers this object as the gesture listener on the table for the given drag action.
		mRecognizer = mSource.createDefaultDragGestureRecognizer(mTable, dragAction, this);
	}
	
	public void turnOffDragAndDrop(){	
		mEnabled = false;
	}
	
	public void dragGestureRecognized(DragGestureEvent e){		
		// Every selected row must be a WebRow, or the cast below throws ClassCastException.
		int[] rows = mTable.getSelectedRows();
		
		if (mEnabled && isLeftMouseDrag(e)){
			List<IFile> arr = new ArrayList<IFile>();
			
			for (int i = 0; i < rows.length;i++){
				arr.add(((WebRow)mTable.getRowAt(rows[i])).getFile());
			}
			
			TransferableObject transferable = new TransferableObject(arr);
			mSource.startDrag(e, null, transferable, this);
		}
	}
	
	public void dragEnter(DragSourceDragEvent e)
	{
	}

	public void dragOver(DragSourceDragEvent e)
	{
	}

	public void dropActionChanged(DragSourceDragEvent e)
	{
	}

	public void dragDropEnd(DragSourceDropEvent e)
	{
	}

}
