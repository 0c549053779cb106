package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.computer.ComputerParentTreeTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Mouse handling shared by the file tables: a double click opens the row under the mouse (a folder
 * in the table, anything else through the table's open command), and the file under the mouse is
 * kept and shown as the table's tooltip.
 */
public class FileViewAdapter
{
	private static final Logger LOG = Logger.getLogger(FileViewAdapter.class.getName());

	/** The file under the mouse, or null; cleared when rows expand or collapse. */
	public IFile mFile;

	private final IFileView mFileView;

	private final MyFilesApplication mApp;

	private final FileTreeTable.WillCollapseStateTreeTable mWillCollapse;

	private final MouseAdapter mMouseAdapter = new MouseAdapter()
	{
		@Override
		public void mouseMoved(MouseEvent e)
		{
			// The tooltip is reset only when the file under the mouse changes, which avoids a call
			// on every mouse move.
			IFile file = mFileView.getFileAtPoint(e.getPoint());
			if (file != mFile)
			{
				mFile = file;
				((JComponent) e.getSource()).setToolTipText(file == null ? null : file.getFullPath());
			}
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			// A double click that expands or collapses a row does not also open it.
			if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && !mWillCollapse.isCollapseStateChanging())
			{
				open(e);
			}
		}
	};

	public FileViewAdapter(IFileView fileView, MyFilesApplication app, FileTreeTable.WillCollapseStateTreeTable willCollapse)
	{
		mFileView = fileView;
		mApp = app;
		mWillCollapse = willCollapse;
		// A non-component view gets no tooltips, but the click listener is still handed out by
		// getFileViewMouseAdapter.
		if (fileView instanceof JComponent)
		{
			((JComponent) fileView).addMouseMotionListener(mMouseAdapter);
		}
	}

	/**
	 * @return the listener that opens rows on a double click
	 */
	public MouseListener getFileViewMouseAdapter()
	{
		return mMouseAdapter;
	}

	/**
	 * A folder opens in the table, with a history entry; a device root, a top-level computer entry
	 * or a file goes through the table's open command. A double click on a folder's expander only
	 * toggles it.
	 */
	private void open(MouseEvent e)
	{
		IFile file = mFileView.getFileAtPoint(e.getPoint());
		if (file == null)
		{
			return;
		}
		try
		{
			boolean folder = file.isFolder();
			// A double click on a folder's expander only toggles the row and opens nothing.
			if (folder && mWillCollapse.wasClickOnArrow(e))
			{
				return;
			}
			// A device root counts as a root only when its full path equals the root's path. A
			// device without a root is treated as a plain file or folder.
			boolean deviceRoot = file.getDevice() != null && file.getDevice().getRoot() != null
					&& file.getFullPath().equals(file.getDevice().getRoot().getFullPath());
			// Top-level entries of the computer parent table are opened by the table's command,
			// even when they are folders.
			if (folder && !deviceRoot && !(mFileView instanceof ComputerParentTreeTable))
			{
				mFileView.openFolderAtPoint(e.getPoint());
			}
			else if (mFileView instanceof FileTreeTable)
			{
				((FileTreeTable) mFileView).doOpenSelected();
			}
			else
			{
				mApp.openFiles(new IFile[] { file });
			}
		}
		catch (FileManagementException ex)
		{
			// A file whose type cannot be read is logged and left unopened.
			LOG.log(Level.WARNING, ex.getMessage(), ex);
		}
	}
}
