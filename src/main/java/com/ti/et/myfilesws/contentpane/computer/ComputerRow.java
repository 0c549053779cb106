package com.ti.et.myfilesws.contentpane.computer;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A file or folder of the computer, with its name, size, date and type columns. The children of a
 * folder row are its listed content, in the order of the listing (folders first).
 */
public class ComputerRow extends GenericRow
{
	private static final Logger LOG = Logger.getLogger(ComputerRow.class.getName());

	/**
	 * Renderer and editor are shared by every row; the first row built with an application
	 * creates them.
	 */
	private static TableCellRenderer sFileRenderer;
	private static CellEditor sCellEditor;

	/** Size shown for folders and unreadable files: the renderer shows nothing for it. */
	private static final Long SIZE_NO_AVAILABLE = -1L;

	// Users preference for these columns, as ContentPaneManager stores them
	public static final String COMPUTER_ROW_COLUMN_PERCENTAGE_WIDTH = "ComputerRow_Column_Percentage_Width_";
	public static final String COMPUTER_ROW_VISIBLE_COLUMN = "ComputerRow_Visible_Column_";
	public static final String COMPUTER_ROW_COLUMN_SORTED = "ComputerRow_Column_Sorted";
	public static final String COMPUTER_ROW_COLUMN_SORTED_ASCENDING = "ComputerRow_Column_Sorted_Ascending";

	private static final String[] COLUMN_KEYS =
	{
			"ContentPane.computer.columnName.name",
			"ContentPane.computer.columnName.size",
			"ContentPane.computer.columnName.date",
			"ContentPane.computer.columnName.type" };

	private static final int[] DEFAULT_COLUMN_MIN_WIDTH = { 150, 70, 80, 50 };
	private static final int[] DEFAULT_COLUMN_PERCENTAGE_WIDTH = { 500, 150, 200, 150 };

	private IFile file;
	private List<?> mChildrens;

	// Read once at creation, like the other file rows.
	private transient boolean isFile;
	private transient long length = SIZE_NO_AVAILABLE;
	private transient Date modified;

	/**
	 * @param file the file of the row, or null for the prototype row of the table model
	 * @param app the application
	 */
	public ComputerRow(IFile file, MyFilesApplication app)
	{
		super(file, app);
		this.file = file;

		// The renderer and editor are static, so they keep the application of the first row ever
		// built. Later rows reuse them whatever application they are given.
		if (sFileRenderer == null)
		{
			sFileRenderer = new FileRowCellRenderer(app);
		}
		if (sCellEditor == null)
		{
			sCellEditor = new CellEditor(app);
		}

		if (file != null)
		{
			try
			{
				// If isFile() throws, isFile stays false and the row is treated as a folder that
				// may have children. If getSize() throws, the row stays a file with size -1.
				isFile = file.isFile();
				length = isFile ? file.getSize() : SIZE_NO_AVAILABLE;
			}
			catch (FileManagementException e)
			{
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
			// The date is read outside the try, so a row whose type or size could not be read
			// still gets its date.
			modified = new Date(file.getModifiedDate());
		}
	}

	public boolean isFile()
	{
		return isFile;
	}

	/**
	 * Any row that is not a regular file may have children.
	 */
	@Override
	public boolean hasChildren()
	{
		return !isFile;
	}

	/**
	 * Lists the folder once and keeps the rows.
	 */
	@Override
	public List<?> getChildren()
	{
		// The folder is listed at most once; later changes on disk are not seen until setChildren
		// replaces the list. File rows and the prototype row return null unless children were set.
		if (mChildrens != null || isFile || file == null)
		{
			return mChildrens;
		}
		try
		{
			// A SecurityException leaves mChildrens null, so the next call lists the folder again.
			// Other exceptions reach the caller.
			IFile[] files = mApp.getFileManager().dirListing(file, null);
			List<GenericRow> rows = new ArrayList<GenericRow>();
			if (files != null)
			{
				for (IFile child : files)
				{
					if (child != null)
					{
						rows.add(new ComputerRow(child, mApp));
					}
				}
			}
			// Goes through setChildren so that every new row gets this row as its parent.
			setChildren(rows);
		}
		catch (SecurityException e)
		{
			LOG.info("ERROR in Listing Child");
		}
		return mChildrens;
	}

	@Override
	public void setChildren(List<?> children)
	{
		mChildrens = children;
		if (mChildrens != null)
		{
			for (Iterator<?> it = mChildrens.iterator(); it.hasNext();)
			{
				Object child = it.next();
				// Only ComputerRow children get a parent; other objects in the list are kept as
				// they are.
				if (child instanceof ComputerRow)
				{
					((ComputerRow) child).setParent(this);
				}
			}
		}
	}

	/**
	 * Column 0 is the file, 1 its size in bytes (-1 for a folder), 2 its modification date, 3 its
	 * type (the extension without its dot).
	 */
	public Object getValueAt(int column)
	{
		switch (column)
		{
			case 0:
				return file;
			case 1:
				// A file whose size could not be read also reports -1, like a folder.
				return isFile ? Long.valueOf(length) : SIZE_NO_AVAILABLE;
			case 2:
				return modified;
			case 3:
				String extension = file == null ? null : file.getExtension();
				// ".txt" becomes "txt" and "txt" stays "txt". A null extension, or the prototype
				// row, gives "".
				return extension == null ? "" : extension.startsWith(".") ? extension.substring(1) : extension;
			default:
				return null;
		}
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		switch (column)
		{
			case 0:
				return IFile.class;
			case 1:
				return Long.class;
			case 2:
				return Date.class;
			case 3:
				return String.class;
			default:
				return Object.class;
		}
	}

	@Override
	public String getColumnName(int column)
	{
		return column >= 0 && column < COLUMN_KEYS.length ? mResourceManagement.lookupMessage(COLUMN_KEYS[column]) : null;
	}

	@Override
	public int getColumnMinWidth(int column)
	{
		// Out-of-range columns get the name column's minimum, 150.
		return column >= 0 && column < DEFAULT_COLUMN_MIN_WIDTH.length ? DEFAULT_COLUMN_MIN_WIDTH[column] : DEFAULT_COLUMN_MIN_WIDTH[0];
	}

	/**
	 * The width the user left the column with, else its default.
	 */
	@Override
	public int getColumnPercentageWidth(int column)
	{
		// The defaults add up to 1000. An unknown column falls back to the name column's 500.
		int width = column >= 0 && column < DEFAULT_COLUMN_PERCENTAGE_WIDTH.length ? DEFAULT_COLUMN_PERCENTAGE_WIDTH[column]
				: DEFAULT_COLUMN_PERCENTAGE_WIDTH[0];
		// For column 2 the key is "ComputerRow_Column_Percentage_Width_2", with a default of 200.
		return mApp.getUserPropertyManager().getInteger(COMPUTER_ROW_COLUMN_PERCENTAGE_WIDTH + column, width);
	}

	@Override
	public int getColumnsCount()
	{
		return COLUMN_KEYS.length;
	}

	/**
	 * Only the name can be edited (renamed).
	 */
	@Override
	public boolean getCellEditable(int row, int column)
	{
		return column == 0;
	}

	@Override
	public boolean[] getDefaultColumns()
	{
		boolean[] visible = { true, true, true, true };
		return restoreColumnVisibility(visible, COMPUTER_ROW_VISIBLE_COLUMN);
	}

	@Override
	public boolean isDnDEnabled()
	{
		return true;
	}

	@Override
	public boolean isHideColumnEnabled()
	{
		return true;
	}

	@Override
	public TableCellEditor getColumnEditor(int column)
	{
		// Only the name column has an editor, which matches getCellEditable.
		return column == 0 ? sCellEditor : null;
	}

	@Override
	public TableCellRenderer getColumnRender(int column)
	{
		return sFileRenderer;
	}

	/**
	 * Lets the shared editor start editing or not; FileTreeTable.rename turns it on for one edit.
	 */
	@Override
	public void setCellEditingEnable(boolean enable)
	{
		// The editor is shared, so this turns editing on or off for every computer row at once.
		sCellEditor.setCellEditingEnable(enable);
	}

	@Override
	public int getColumnSorted()
	{
		// -1 means no sort column was saved.
		return mApp.getUserPropertyManager().getInteger(COMPUTER_ROW_COLUMN_SORTED, -1);
	}

	@Override
	public boolean isAscendingSorted()
	{
		// Boolean.valueOf is true only for "true" in any case. A missing property gives false, so
		// the sort is descending.
		return Boolean.valueOf(mApp.getUserPropertyManager().getUserProperty(COMPUTER_ROW_COLUMN_SORTED_ASCENDING));
	}

	@Override
	public String toString()
	{
		return file == null ? "" : file.getDisplayName();
	}
}
