package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;

import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Takes files dropped on a file table: onto a folder row they go into that folder, anywhere else
 * (another row, or the empty space below the rows) into the folder the table shows. Files are
 * moved within a device when the drop asks for a move, and copied otherwise.
 */
public class TableDropTarget extends DropTargetAdapter
{
	private static final Logger LOG = Logger.getLogger(TableDropTarget.class.getName());

	private final FileTreeTable mTable;

	private final IFileView mFileView;

	public TableDropTarget(FileTreeTable table, IFileView fileView)
	{
		mTable = table;
		mFileView = fileView;
		new DropTarget(table, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
		// Once the table sits in a viewport, the viewport also takes drops, so files can land on
		// the empty space below the rows. Each new viewport is registered once.
		table.addHierarchyListener(new HierarchyListener()
		{
			private Component mViewport;

			public void hierarchyChanged(HierarchyEvent e)
			{
				Component parent = mTable.getParent();
				if (parent instanceof JViewport && parent != mViewport)
				{
					mViewport = parent;
					new DropTarget(parent, DnDConstants.ACTION_COPY_OR_MOVE, TableDropTarget.this, true);
				}
			}
		});
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde)
	{
		// Same checks as dragOver, so the drag is accepted or refused from the first moment.
		dragOver(dtde);
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde)
	{
		// The check is run again, because a changed action (move or copy) may need another answer.
		dragOver(dtde);
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde)
	{
		if (dtde.isDataFlavorSupported(TransferableObject.IFILE_FLAVOR)
				&& getTargetFolder(dtde.getDropTargetContext().getComponent(), dtde.getLocation()) != null)
		{
			dtde.acceptDrag(dtde.getDropAction());
		}
		else
		{
			dtde.rejectDrag();
		}
	}

	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		final IFile target = getTargetFolder(dtde.getDropTargetContext().getComponent(), dtde.getLocation());
		if (target == null || !dtde.isDataFlavorSupported(TransferableObject.IFILE_FLAVOR))
		{
			dtde.rejectDrop();
			return;
		}
		// Accepted before the data is read; dropComplete below reports whether any file came of
		// it.
		dtde.acceptDrop(dtde.getDropAction());
		final List<IFile> files = new ArrayList<IFile>();
		try
		{
			for (Object o : (List<?>) dtde.getTransferable().getTransferData(TransferableObject.IFILE_FLAVOR))
			{
				// Entries that are no IFile, or that isDroppable turns down, are skipped without a
				// message.
				if (o instanceof IFile && isDroppable((IFile) o, target))
				{
					files.add((IFile) o);
				}
			}
		}
		catch (Exception e)
		{
			// Files read before the failure are still dropped.
			LOG.log(Level.WARNING, "Could not read the dropped files", e);
		}
		// The first file decides for all of them: the files are moved only when it is on the
		// target's device. A move between devices becomes a copy.
		final boolean move = dtde.getDropAction() == DnDConstants.ACTION_MOVE && !files.isEmpty()
				&& files.get(0).getDevice() != null && files.get(0).getDevice().equals(target.getDevice());
		dtde.dropComplete(!files.isEmpty());
		if (files.isEmpty())
		{
			return;
		}
		// The transfer shows a modal progress dialog, so it runs after the drop has completed.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				IFile[] dropped = files.toArray(new IFile[files.size()]);
				if (move)
				{
					FileManagementUIWrapper.getInstance().moveFiles(dropped, target);
				}
				else
				{
					FileManagementUIWrapper.getInstance().copyFiles(dropped, target);
				}
				mTable.refresh();
				mTable.fileUpdatedNotify(MyFilesRefreshMgmt.MyFilesRefreshEvent.FILE_UPDATED, new IFile[] { target }, mTable);
			}
		});
	}

	/**
	 * @return the folder under the point, the folder of the file under it, or the folder shown;
	 *         null when that is no writable folder
	 */
	private IFile getTargetFolder(Component component, Point point)
	{
		IFile target = mTable.getCurrentFile();
		try
		{
			// Only points on the table itself map to a row; a point on the viewport keeps the
			// folder shown.
			IFile file = component == mTable ? mFileView.getFileAtPoint(point) : null;
			if (file != null)
			{
				// A file row stands for the folder the file is in.
				target = file.isFolder() ? file : file.getParent();
			}
			return target != null && target.isFolder() && target.isWritable() ? target : null;
		}
		catch (FileManagementException e)
		{
			// A failed lookup refuses the drop instead of falling back to the folder shown.
			LOG.log(Level.FINE, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * A file is not dropped into the folder it is already in, nor a folder into itself or below it.
	 */
	private boolean isDroppable(IFile file, IFile target)
	{
		String path = file.getFullPath();
		String targetPath = target.getFullPath();
		// The device's separator is used, or the local one when the file has no device.
		String separator = file.getDevice() != null ? file.getDevice().getSeparator() : File.separator;
		IFile parent = file.getParent();
		// With path "/a/b" and separator "/", the target "/a/b/c" is refused, but "/a/bc" passes,
		// because the prefix tested is "/a/b/".
		return !(parent != null && parent.getFullPath().equals(targetPath))
				&& !targetPath.equals(path)
				&& !targetPath.startsWith(path.endsWith(separator) ? path : path + separator);
	}
}
