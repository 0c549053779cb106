package com.ti.et.myfilesws.previewpane.web;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.DragMultipleTable;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Logger;

import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.TableModel;

public class WebFileTable extends DragMultipleTable implements MouseListener,
	KeyListener, FocusListener
{

/*
 * Table used to display files that can be opened.
 */
	private WebFileTableModel mWebFileTableModel;
	private WebPreview mWebPreview;
	public MyFilesApplication mMyFilesApplication;
	public static int[] selectedFileIndexes = null;
	private IFileManagement fileManagement = FileManagementFactory
		.getFileManagement();
	private boolean actionState;

	private static final long serialVersionUID = -6286677103967678386L;
	private static final Logger LOG = Logger.getLogger(WebFileTable.class
		.getName());

	public WebFileTable(TableModel model, MyFilesApplication app,
		IFile existingFolder, WebPreview preview)
	{
		super(model);

		mWebFileTableModel = (WebFileTableModel) model;
		mWebPreview = preview;
		mMyFilesApplication = app;
		addMouseListener(this);
		addKeyListener(this);
		addFocusListener(this);
	}

	
	public void mouseClicked(MouseEvent event)
	{
		// A click marks the web preview as focused before it is handled like a press; the press of
		// a double click has already opened the files.
		mMyFilesApplication.getFocusManager().setCurrentFocusedComponent(
			mWebPreview);
		if (event.getClickCount() != 2)
		{
			mousePressed(event);
		}
	}

	
	public void mouseEntered(MouseEvent event)
	{
	}

	
	public void mouseExited(MouseEvent event)
	{
	}

	
	public void mousePressed(MouseEvent event)
	{
		// The selected rows are kept in a static field, so all tables share the last selection
		// made.
		selectedFileIndexes = getSelectedRows();

		if (event.getClickCount() == 2)
		{
			openFile(selectedFileIndexes, mWebFileTableModel);
		}
		else if (event.getClickCount() == 1)
		{
			// A single click updates the send and save actions for the selection, and a right
			// click also switches the preview to its open-selected action.
			checkIfSupported(getSelectedFiles());
			if (event.getButton() == MouseEvent.BUTTON3)
			{
				mWebPreview.useOpenSelectedAction(true);
			}
		}
	}

	
	public void mouseReleased(MouseEvent event)
	{
	}

	private IFile[] getSelectedFiles()
	{
		IFile[] files = new IFile[selectedFileIndexes.length];
		for (int index = 0; index < files.length; index++)
		{
			files[index] = mWebFileTableModel.getFile(selectedFileIndexes[index]);
		}

		return files;
	}

	
	public void checkIfSupported(IFile[] fileList)
	{
		// The actions are enabled if at least one selected file is supported. An empty selection
		// leaves them disabled.
		actionState = false;

		for (IFile f : fileList)
		{
			if (fileManagement.isFileSupported(f))
			{
				actionState = true;
			}
		}
		this.updateActionState();
	}

	/**
	 * Open the file that is displayed at a selected row of the table.
	 * @param row
	 *            int[] : Selected row of table that gives index of the file
	 *            required from the list of files.
	 * @param model
	 *            WebFileTableModel : Provides which file is displayed at a row.
	 */
	private void openFile(int[] row, WebFileTableModel model)
	{
		if (row != null)
		{
			IFile[] files = new IFile[row.length];

			for (int index = 0; index < row.length; index++)
			{
				files[index] = model.getFile(row[index]);
			}

			if (mMyFilesApplication.openFiles(files))
			{
				LOG.fine("Files opened:  " + files.length);
			}
		}
	}

	
	public void keyPressed(KeyEvent event)
	{
	}

	
	public void keyReleased(KeyEvent event)
	{
		selectedFileIndexes = getSelectedRows();
		checkIfSupported(getSelectedFiles());
	}

	
	public void keyTyped(KeyEvent event)
	{
	}

	
	public void focusGained(FocusEvent event)
	{
		mWebPreview.getFilePanel().setBorder(
			new LineBorder(UIManager.getColor("textHighlight")));
	}

	
	public void focusLost(FocusEvent event)
	{
		// Temporary focus loss, such as to a popup menu, keeps the selection and the action state.
		if (!event.isTemporary())
		{

			mWebPreview.getFilePanel().setBorder(
				new LineBorder(Color.GRAY)); // Set each Focus Lost
			// to the factory
			// default color

			this.clearSelection();
			mWebPreview.useOpenSelectedAction(false);
			// After the selection is cleared the actions are enabled again, not disabled.
			actionState = true;
			updateActionState();
		}
	}

	/**
	 * Enables or disables the send-to-handheld and save actions according to
	 * the current action state.
	 */
	public void updateActionState()
	{

		String[] actionsName =
		{ "web.preview.actions.sendToHH", "action.myfiles.saveSelectedToTT" };
		boolean[] enabled =
		{ actionState, actionState };

		mMyFilesApplication.getActionManager()
			.updateActions(actionsName, enabled);
	}

	
	public boolean processKeyBinding(KeyStroke stroke, KeyEvent event,
		int condition, boolean pressed)
	{
		// if tab key pressed, set focus to next component after this table
		if (stroke == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0))
		{
			transferFocus();
			return true;
		}
		else
		{
			if (stroke == KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				InputEvent.SHIFT_DOWN_MASK))
			{
				transferFocusBackward();
				return true;
			}
			else
			{
				return super.processKeyBinding(stroke, event, condition,
					pressed);
			}
		}
	}

}
