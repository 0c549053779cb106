/*
 * Wraps one handheld file or folder as a two-column tree-table row (name and size). The row caches
 * the entry's kind, size and icon when init runs, so later column reads do not query the device.
 * Folder rows build their children lazily on the first getChildren call: they list the folder
 * through the application's file manager, wrap each entry in a new row and put folders before
 * files, and setChildren then links each child back to this row as its parent. Column widths,
 * visibility and sort state come from the user property manager under the HHRow_ keys, with fixed
 * defaults when nothing is stored.
 */
package com.ti.et.myfilesws.contentpane.hh;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * An HHRow represents a file or folder of a handheld connected to the PC.
 * The children of a folder row are its listed content, folders first and
 * regular files after.
 */
public class HHRow  extends GenericRow {

	protected static final Logger LOG = Logger.getLogger(HHRow.class.getName());

	/**
	 * Shared by every row and built only once, with the application of the first row that runs
	 * init.
	 */
	private static TableCellRenderer sFileRenderer;
	private static TableCellEditor   sCellEditor;

	private IFile          file;
	/**
	 * Null until getChildren or setChildren fills it, so null means the folder has not been listed
	 * successfully yet.
	 */
	private List<?>        mChildrens;

	/**
	 * Size reported for folders, both in length and in the size column.
	 */
	private static final Long SIZE_NO_AVAILABLE = -1L;

	// The values of these attributes are retrieved at creation. These might be
	// problematic if changes in the file tree are not reflected in the Handheld
	// tree.
	private transient boolean isFile;
	private transient long    length;
	private transient Icon    icon;

	// Users preference for these columns
	public static final String HHROW_COLUMN_PORCENTAGE_WIDTH = "HHRow_ColumnPorcentageWidth_";
	/**
	 * Prefix handed to restoreColumnVisibility by getDefaultColumns.
	 */
	public static final String HHROW_VISIBLE_COLUMN = "HHRow_Visible_Column_";
	/**
	 * Holds the sorted column index; getColumnSorted falls back to -1 when it is unset.
	 */
	public static final String HHROW_COLUMN_SORTED = "HHRow_Column_Sorted";
	public static final String HHROW_COLUMN_SORTED_ASCENDING = "HHRow_Column_Sorted_Ascending";

	// Fields widths
	private static final int DEFAULT_HHROW_COLUMN_MIN_WIDTH_0 = 150;
	private static final int DEFAULT_HHROW_COLUMN_MIN_WIDTH_1 = 70;
	/**
	 * With both defaults in use, the name column gets 600 against 400 for the size column, a 3:2
	 * split.
	 */
	private static final int DEFAULT_HHROW_COLUMN_PORCENTAGE_WIDTH_0 = 600;
	private static final int DEFAULT_HHROW_COLUMN_PORCENTAGE_WIDTH_1 = 400;

	/**
	 * Both constructors call init right after super, so the cached fields reflect the file as it
	 * was at creation.
	 */
	public HHRow(IFile file) {
		super(file);
		init();
	}

	/**
	 * Create a HHRow
	 *
	 * @param file
	 *            the {@link IFile} associated with it
	 * @param application
	 */
	public HHRow(IFile file, MyFilesApplication application) {
		super(file, application);
		init();
	}

	/**
	 * Skips init, so file, isFile, length and icon keep their defaults until init is called.
	 */
	public HHRow() {}

	/**
	 * Takes the file kept by the superclass and caches its kind, size and icon. If a device query
	 * throws, the error is logged and the remaining fields keep their earlier values. For example,
	 * a file whose getSize fails keeps isFile true with length still 0 on a new row.
	 */
	public void init() {

		file = mFile;

		if( sFileRenderer == null ) {
			sFileRenderer = new HHParentRowCellRenderer(mApp);
		}

		if (sCellEditor == null) {
			sCellEditor = new CellEditor(mApp);
		}

		if (file != null) {
			try {
				isFile = file.isFile();
				length = isFile ? file.getSize() : SIZE_NO_AVAILABLE;
				icon = file.getIcon();
			} catch (FileManagementException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}

	/**
	 * Any non-file counts as having children, so an empty folder also reports true.
	 */
	public boolean hasChildren() {
		return !isFile;
	}

	/**
	 * This is used to create the actual children.
	 */
	@Override
	public List<?> getChildren() {

		// A successful listing is reused and not repeated unless setChildren replaces it.
		if (mChildrens != null) {
			return mChildrens;
		}

		try {
			if (!isFile) {
				IFile[] files = mApp.getFileManager().dirListing(file, null);

				// Folders are listed first, regular files after
				List<GenericRow> folders = new ArrayList<GenericRow>();
				List<GenericRow> regularFiles = new ArrayList<GenericRow>();
				if (files != null) {
					// Null entries are skipped, and each new row runs init, so every child queries
					// the device for its kind, size and icon.
					for (IFile file : files) {
						if (file != null) {
							HHRow row = new HHRow(file, mApp);
							if( row.isFile() )
								regularFiles.add(row);
							else
								folders.add( row );
						}
					}
				}
				// Appending the files keeps each group in listing order. For example, a listing of
				// [a, B, c, D], where B and D are folders, gives [B, D, a, c].
				folders.addAll(regularFiles);
				setChildren(folders);
			}
		} catch (SecurityException e) {
			// setChildren is not reached here, so null is returned and the next call lists again;
			// file rows also return null.
			LOG.info("ERROR in Listing Child");
		}
		return mChildrens;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Column 0 holds the IFile itself and column 1 the size; any other index gets
		// Object.class.
		switch (column) {
			case 0:
				return IFile.class;
			case 1:
				return Double.class;
			default:
				return Object.class;
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
			case 0:
				// Headers are looked up as localized messages; columns past 1 have no name.
				return mResourceManagement.lookupMessage("ContentPane.hh.columnName.name");
			case 1:
				return mResourceManagement.lookupMessage("ContentPane.hh.columnName.size");
			default:
				return null;
		}
	}

	@Override
	public int getColumnMinWidth(int column) {
		// Every column except 1 gets 150, including indices beyond the two real columns.
		int width = DEFAULT_HHROW_COLUMN_MIN_WIDTH_0;
		if( column == 0 ) {
			width = DEFAULT_HHROW_COLUMN_MIN_WIDTH_0;
		} else if( column == 1 ) {
			width = DEFAULT_HHROW_COLUMN_MIN_WIDTH_1;
		}
		return width;
	}
	@Override
	public int getColumnPercentageWidth(int column) {
		// For example, column 1 reads "HHRow_ColumnPorcentageWidth_1" and falls back to 400 when
		// it is unset; unknown columns fall back to 600.
		String key = HHROW_COLUMN_PORCENTAGE_WIDTH + column;
		int width = DEFAULT_HHROW_COLUMN_PORCENTAGE_WIDTH_0;
		if( column == 0 )
			width = DEFAULT_HHROW_COLUMN_PORCENTAGE_WIDTH_0;
		else if( column == 1 )
			width = DEFAULT_HHROW_COLUMN_PORCENTAGE_WIDTH_1;
		return mApp.getUserPropertyManager().getInteger(key, width);
	}
	@Override
	public int getColumnsCount() {
		return 2;
	}

	@Override
	public boolean[] getDefaultColumns() {
		// Both columns start visible before the stored visibility preferences are applied.
		boolean[] visibleColumn = new boolean[getColumnsCount()];
		visibleColumn[0] = true;
		visibleColumn[1] = true;
		return restoreColumnVisibility( visibleColumn,HHROW_VISIBLE_COLUMN);
	}

	@Override
	public boolean getCellEditable(int row, int column) {
		// Only the name column is editable, whatever the row.
		if (column < 1)
			return true;
		return false;
	}


	/**
	 * Values come from the fields cached by init. Column 1 yields the file's length or -1 for a
	 * folder, and indices other than 0 and 1 yield null.
	 */
	public Object getValueAt(int column) {
		Object retVal = null;
		try {
			if (column == 0) {
					retVal = file;
			} else if (column == 1) {
				if (isFile)
					retVal = length;
				else
					retVal = SIZE_NO_AVAILABLE;
			}
		} catch (SecurityException e) {
			LOG.log(Level.SEVERE,"getValueAt caught a SecurityException ",e);
		}
		return retVal;
	}

	public String getName() {

		return file.getDisplayName();
	}

	public int compareTo(GenericRow element){
		return 1;
	}

	public boolean isFile()  { return isFile; }

	public Icon getIcon() {
		return icon;
	}


	@Override
	public TableCellEditor getColumnEditor(int column) {
		// Every column gets the same shared editor; getCellEditable is what limits editing to
		// column 0.
		return sCellEditor ;
	}


	@Override
	public TableCellRenderer getColumnRender(int column) {
		// Both columns share the one renderer, and other indices get null.
		switch (column) {
			case 0 :
				return sFileRenderer;
			case 1 :
				return sFileRenderer;
		}
		return null;
	}

	@Override
	public boolean isDnDEnabled() {
		return true;
	}

	@Override
	public void setChildren(List<?> childrens) {
		// The given list itself is kept, and only its HHRow elements get this row as their parent.
		mChildrens = childrens;
		if( mChildrens != null ) {
			for (Iterator<?> iter = mChildrens.iterator(); iter.hasNext();) {
				Object obj = iter.next();
				if( obj instanceof HHRow ) {
					((HHRow)obj).setParent(this);
				}
			}
		}
	}

	@Override
	public boolean isHideColumnEnabled() {
		return true;
	}

	@Override
	public String toString() {
		return file.getDisplayName();
	}

	@Override
	public int getColumnSorted() {
		return mApp.getUserPropertyManager().getInteger(HHROW_COLUMN_SORTED, -1);
	}

	@Override
	public boolean isAscendingSorted() {
		String ascending = mApp.getUserPropertyManager().getUserProperty(HHROW_COLUMN_SORTED_ASCENDING);
		// A missing property gives null, which Boolean.valueOf turns into false; only "true", in
		// any letter case, yields true.
		return Boolean.valueOf(ascending);
	}

	/**
	 * Because the editor is shared, this switches editing on or off for all rows at once.
	 */
	@Override
	public void setCellEditingEnable(boolean value){
		((CellEditor) sCellEditor).setCellEditingEnable(value);
	}
}
