package com.ti.et.myfilesws.contentpane.base;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.OverlayTextField;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Search field of a content pane. Enter searches the folder the pane shows, and its subfolders, for
 * the words typed, and the pane lists what was found; Escape, the clear button over the field, or
 * Enter on an empty field list the folder again. Showing another folder empties the field.
 */
public class SearchTextField extends OverlayTextField
{
	private static final long serialVersionUID = 1L;

	protected final BaseContentPanel mContentPanel;

	protected final MyFilesApplication mApp;

	private final DefaultOverlayable mOverlayable;

	public SearchTextField(int columns, BaseContentPanel contentPanel, MyFilesApplication app)
	{
		super(columns);
		mContentPanel = contentPanel;
		mApp = app;

		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Trimmed, so a field of only spaces counts as empty and lists the whole folder
				// again.
				search(getText().trim());
			}
		});
		// WHEN_FOCUSED: Escape clears the search only while this field has the focus.
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "clearSearch");
		getActionMap().put("clearSearch", new AbstractAction()
		{
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				clearSearch();
			}
		});

		JLabel clear = new JLabel("\u2715");
		clear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		clear.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				clearSearch();
			}
		});
		// Only a FileTreeTable reports folder changes; with any other table the text stays when
		// the folder changes.
		if (contentPanel.getTreeTable() instanceof FileTreeTable)
		{
			((FileTreeTable) contentPanel.getTreeTable()).addViewedFolderChangedListener(new FolderChangedListener()
			{
				public void folderChanged(IFile currentFile, IFile parentFile, GenericRow[] rows)
				{
					// Emptying the text fires the document listener below, which also hides the
					// clear button.
					setText("");
				}
			});
		}

		mOverlayable = new DefaultOverlayable(this, clear, SwingConstants.EAST);
		// Hidden until the field holds text; the document listener keeps it in step with the
		// length.
		mOverlayable.setOverlayVisible(false);
		getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				mOverlayable.setOverlayVisible(getDocument().getLength() > 0);
			}

			public void removeUpdate(DocumentEvent e)
			{
				mOverlayable.setOverlayVisible(getDocument().getLength() > 0);
			}

			// Attribute changes leave the length as it is, so the clear button needs no update.
			public void changedUpdate(DocumentEvent e)
			{
			}
		});
	}

	/**
	 * @return the field with its clear button, to be added to a panel in place of the field
	 */
	public DefaultOverlayable getDefaultOverlayable()
	{
		return mOverlayable;
	}

	private void clearSearch()
	{
		setText("");
		// Setting the text fires no action event, so the folder is listed again here.
		search("");
	}

	/**
	 * Lists the files of the pane's folder that match the keywords, or the whole folder again when
	 * there are none.
	 */
	protected void search(String keywords)
	{
		GenericTreeTable table = mContentPanel.getTreeTable();
		IFile folder = table.getCurrentFile();
		// With no folder shown there is nothing to search or to list again.
		if (folder == null)
		{
			return;
		}
		if (keywords.isEmpty())
		{
			table.refresh();
			return;
		}
		IFile[] found = FileManagementUIWrapper.getInstance().dirListingPerSearchCriteria(folder, new SearchCriteria(keywords));
		List<GenericRow> rows = new ArrayList<GenericRow>();
		// A null result counts as no match, so the table ends up empty.
		for (int i = 0; found != null && i < found.length; i++)
		{
			rows.add(mContentPanel.createRow(found[i], mApp));
		}
		// The results take the place of the folder's rows; they are not added to them.
		table.removeAllRows();
		table.addRows(rows.toArray(new GenericRow[rows.size()]));
		table.selectFirstRow();
		table.notifyPreviewPane();
	}
}
