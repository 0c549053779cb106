/*
 * Models one row of the handheld tree table: either a connected device's root or a file or folder
 * beneath it. init fills the name, icon, storage and OS fields once. It reads them from device
 * info for device rows and from the file otherwise, and uses placeholders when the read throws a
 * FileManagementException. getValueAt serves the five columns and re-reads device info at most
 * once per refreshSeconds. getChildren lists a folder lazily through the file manager. Column
 * widths, visibility and sort order come from user properties under the key prefixes declared
 * here, and all rows share one renderer and one editor.
 */
package com.ti.et.myfilesws.contentpane.hh;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Row for handheld devices
 *
 */
public class HHParentRow extends GenericRow
{
   protected static final Logger LOG = Logger.getLogger(HHParentRow.class.getName());
   /**
    * Marker value for columns a row has no figure for.
    */
   private static final int NOT_AVAILABLE = -1;

   /**
    * Static, so the first row's init builds the renderer and editor with its mApp and later rows
    * reuse them.
    */
   private static TableCellRenderer sCellRenderer;
	private static TableCellEditor sCellEditor;
	private List<?> mChildrens;
	private transient String name;
	private transient Icon icon;
	private transient boolean isFile;
	private IDevice mDevice;
	/**
	 * Two slots. Device rows hold available then total memory in KB; file rows hold size and
	 * NOT_AVAILABLE.
	 */
	private long[] mStorage;
	private String mOS ;
	/**
	 * Starts at construction, so the first device-info refresh in getValueAt waits a full
	 * refreshSeconds.
	 */
	private long lastRefreshTime = System.currentTimeMillis();
	private long refreshSeconds = 60;

	public HHParentRow(IFile file)
	{
		super(file);
		init();
	}
	public HHParentRow(IDevice device)
	{
		super(device.getRoot());
		mDevice = device;
		init();
	}
	public HHParentRow(IFile file, MyFilesApplication app)
	{
		super(file, app);
		init();
	}

	public HHParentRow(IDevice device, MyFilesApplication app)
	{
		super(device.getRoot(), app);
		mDevice = device;
		init();
	}

	public void init()
	{
		// With a null file, init only sets up the shared renderer and editor; name stays null and
		// isFile stays false.
		IFile file = mFile;
		if (sCellRenderer == null)
			sCellRenderer = new HHParentRowCellRenderer(mApp);
		
		if (sCellEditor == null)
			sCellEditor = new CellEditor(mApp);

		try{
			if (file != null)
			{
				if (mDevice != null)
				{
					// Device rows are named by serial number; their storage stays at zeros until
					// column 3 is first read.
					name = mDevice.getDeviceInfo().getSerialNumber();
					mStorage = new long[2];
					mOS = mDevice.getDeviceInfo().getStringVersion(true);
				}
				else
				{
					name = file.getDisplayName();
					mStorage = new long[2];
					// Anything that is not a file gets NOT_AVAILABLE as its size.
					mStorage[0] = file.isFile() ? file.getSize() : NOT_AVAILABLE;
					mStorage[1] = NOT_AVAILABLE;
					mOS = "--";
				}
				if (mDevice != null)
				{
					icon = mApp.getResourceManager().createImageIcon(
						mApp.getResourceManager().lookupMessage("ContentPane.hhParent.device.icon"));
				}
				else
					icon = file.getIcon();
				// A device's root is never treated as a file, so it stays expandable.
				if (mDevice != null && (mDevice.getRoot().getFullPath().equals(file.getFullPath())))
				{
					isFile = false;
				}
				else
				{
					isFile = file.isFile();
				} 
			}
		}catch (FileManagementException e) {
			// A failed device read leaves placeholder name, storage and OS. Icon and isFile keep
			// whatever they held before the failure.
			LOG.warning("Error! Getting data from devices " + e);
			name = "--";
			mStorage = new long[2];
			mStorage[0] = NOT_AVAILABLE;
			mStorage[1] = NOT_AVAILABLE;
			mOS = "--";
		}
	}

	public HHParentRow()
	{
	}
 
	public boolean hasChildren(){
		// Rows are expandable by default, including rows built with a null file.
		return !isFile;
	}
	
	/**
	 * The listing is fetched once and cached in mChildrens. Folders come first and files follow,
	 * each group in listing order. Files never get children, so the method returns null for them,
	 * as it does, caching nothing, when the listing fails.
	 */
	public List<?> getChildren()
	{
		if (mChildrens != null){
			return mChildrens;
		}
		try{
			if (!isFile)
			{
				IFile[] files = null;
				try
                {
                    files = mApp.getFileManager().dirListing(mFile, null);
                }
                catch (Exception e)
                {
                    LOG.log(Level.SEVERE, "getChildren caught an exception", e);
                    return null;
                }
				List<HHParentRow> folderArray = new ArrayList<HHParentRow>();
				List<HHParentRow> fileArray = new ArrayList<HHParentRow>();
				// Children use the two-argument file constructor, so they carry no device and are
				// named by display name.
				for (IFile file : files)
				{
					HHParentRow row = new HHParentRow(file, mApp);
					if (row.isFile())
						fileArray.add(row);
					else
						folderArray.add(row);
            	}
				folderArray.addAll(fileArray);
				setChildren(folderArray);
			}
		}catch (SecurityException e) {
			LOG.info("Error in Listing Childs " + e);
		}
		return mChildrens;
	}
	
	public String getColumnName(int column)
	{
		String name  = null;
		switch (column) {
		case 0:
			name =  mResourceManagement.lookupMessage("ContentPane.hhParent.columnName.name");
			break;
			
		case 1:
			name =  mResourceManagement.lookupMessage("ContentPane.hhParent.columnName.batteryLion");
			break;
			
		case 2:
			name =  mResourceManagement.lookupMessage("ContentPane.hhParent.columnName.batteryAAA");
			break;
			
		case 3:
			name =  mResourceManagement.lookupMessage("ContentPane.hhParent.columnName.size");
			break;

		case 4:
			name =  mResourceManagement.lookupMessage("ContentPane.hhParent.columnName.osVersion");
			break;

		default:
			break;
		}
		return name;
	}

	public static final String HHPARENTROW_COLUMN_PORCENTAGE_WIDTH = "HHParentRow_ColumnPorcentageWidth_";
	public static final String HHPARENTROW_VISIBLE_COLUMN = "HHParentRow_Visible_Column_";
	public static final String HHPARENTROW_COLUMN_SORTED = "HHParentRow_Column_Sorted";
	public static final String HHPARENTROW_COLUMN_SORTED_ASCENDING = "HHParentRow_Column_Sorted_Ascending";

	private final static int DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_0 = 150;
	private final static int DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_1 = 50;
	private final static int DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_2 = 50;
	private final static int DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_3 = 70;
	private final static int DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_4 = 70;

	private final static int DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_0 = 400;
	private final static int DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_1 = 150;
	private final static int DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_2 = 150;
	private final static int DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_3 = 150;
	private final static int DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_4 = 150;

	public int getColumnMinWidth(int column)
	{
		// Column indexes outside 0 to 4 fall back to column 0's minimum of 150.
		int minWidth = DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_0;
		switch (column) {
		case 0:
			minWidth = DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_0;
			break;

		case 1:
			minWidth = DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_1;
			break;

		case 2:
			minWidth = DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_2;
			break;

		case 3:
			minWidth = DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_3;
			break;

		case 4:
			minWidth = DEFAULT_HHPARENTROW_COLUMN_MIN_WIDTH_4;
			break;
		default:
			break;
		}

		return minWidth;
	}

	public int getColumnPercentageWidth(int column)
	{
		// The key is the prefix plus the index; for example, column 2 reads
		// "HHParentRow_ColumnPorcentageWidth_2" and falls back to 150 when unset. The five
		// defaults add up to 1000, and out-of-range columns default to 400.
		String hhparentrow_colum_width = HHPARENTROW_COLUMN_PORCENTAGE_WIDTH + column;
		int percentageWidth = DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_0;
		switch (column) {
		case 0:
			percentageWidth = DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_0;
			break;

		case 1:
			percentageWidth = DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_1;
			break;

		case 2:
			percentageWidth = DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_2;
			break;

		case 3:
			percentageWidth = DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_3;
			break;

		case 4:
			percentageWidth = DEFAULT_HHPARENTROW_COLUMN_PERCENTAGE_WIDTH_4;
			break;

		default:
			break;
		}

		return mApp.getUserPropertyManager().getInteger(hhparentrow_colum_width, percentageWidth);
	}

	@Override
	public int getColumnsCount()
	{
		return 5;
	}

	@Override
	public boolean[] getDefaultColumns()
	{
		// All five columns start visible before restoreColumnVisibility applies saved choices
		// under the visibility prefix.
		boolean[] columns = new boolean[getColumnsCount()];
		columns[0] = true;
		columns[1] = true;
		columns[2] = true;
		columns[3] = true;
		columns[4] = true;
		return restoreColumnVisibility(columns, HHPARENTROW_VISIBLE_COLUMN);
	}

	@Override
	public TableCellRenderer getColumnRender(int nColumn)
	{
		// The same renderer serves every column.
		return sCellRenderer;
	}

	public Object getValueAt(int i)
	{
		Object value = null;
		try{
			switch (i)
			{
			case 0:
				value = mFile;
				break;
			case 1:
				if (mDevice != null)
				{ 
					// Yields -1 only when charging and capacity are both zero or below. For
					// example, charging 1 with capacity 0 gives 0, while charging 0 with capacity
					// 0 gives -1.
					value = ((mDevice.getDeviceInfo().getRechargeableBatteryCharging() <= 0) && (mDevice
						.getDeviceInfo().getRechargeableBatteryCapacity() <= 0)) ? NOT_AVAILABLE : mDevice
						.getDeviceInfo().getRechargeableBatteryCapacity();
				} else
				{
					value = NOT_AVAILABLE;
				}
				break;
			case 2:
				if (mDevice != null)
				{
					value = mDevice.getDeviceInfo().getBatteryLevel();
				} else
				{
					value = NOT_AVAILABLE;
				}
				break;
			case 3:
				if (mDevice != null)
				{
					long currentTime = System.currentTimeMillis();						
					// With refreshSeconds at 60, the device is re-read only after more than 60000
					// ms since the last refresh.
					if (currentTime - lastRefreshTime > refreshSeconds * 1000L){
						mDevice.updateDeviceInfo();
						lastRefreshTime = currentTime;
					}
					mStorage[0] = mDevice.getDeviceInfo().getAvailableMemoryKB();
					mStorage[1] = mDevice.getDeviceInfo().getTotalMemoryKB();
				}
				// Returns the row's own mStorage array, which is rewritten on each read of this
				// column.
				value = mStorage;
				break;
			case 4:
				value = mOS;
				break;
			default:
				// Any other column index fires a full table data change and yields null.
				getTreeTableModel().fireTableDataChanged();
			}
		}catch (SecurityException e) {
			// Each case assigns value only after its device calls, so a SecurityException makes
			// the column yield null.
			LOG.log(Level.SEVERE, "getValueAt caught a SecurityException", e);
		}
		return value;
	}

	public Class<?> getColumnClass(int nColumn)
	{
		Class<?> classz;
		switch (nColumn)
		{
		case 0:
			classz = IFile.class;
			break;
		case 1:
			classz = Integer.class;
			break;
		case 2:
			classz = Integer.class;
			break;
		case 3:
			classz = Long.class;
			break;
		case 4:
			classz = String.class;
			break;
		default:
			classz = Object.class;
		}

		return classz;
	}

	public int compareTo(GenericRow row)
	{
		HHParentRow otherRow = (HHParentRow) row;
		// Sorts case-insensitively by name, which is the serial number for device rows.
		return getName().compareToIgnoreCase(otherRow.getName());
	}

	private String getName()
	{
		return name;
	}

	public boolean isFile()
	{
		return isFile;
	}

	public Icon getIcon()
	{
		return icon;
	}


	public TableCellEditor getColumnEditor(int nColumn)
	{
		return sCellEditor;
	}

	public boolean isDnDEnabled()
	{
		return true;
	}

	/**
	 * @param childrens
	 *            the childrens to set
	 */
	public void setChildren(List<?> childrens)
	{
		mChildrens = childrens;
		if (mChildrens != null)
		{
			for (Object child: mChildrens){
				// Only HHParentRow children get this row as parent; other entries are left as they
				// are.
				if (child instanceof HHParentRow)
				{
					((HHParentRow)child).setParent(this);
				}
			}
		}
	}

	public boolean isHideColumnEnabled()
	{
		return true;
	}

	public boolean getCellEditable(int rowIndex, int columnIndex)
	{
		boolean cellEditable = false;
		// Only the name column, index 0, is editable.
		if (columnIndex < 1)
		{
			cellEditable = true;
		}
		return cellEditable;
	}
	
	public String toString() {
		return name;
	}

	public int getColumnSorted()
	{
		// Returns -1 when no sort column is stored.
		return mApp.getUserPropertyManager().getInteger(HHPARENTROW_COLUMN_SORTED, -1);
	}

	public boolean isAscendingSorted()
	{
		// Boolean.valueOf gives false when the property is missing or is anything other than
		// "true", ignoring case.
		return Boolean.valueOf(mApp.getUserPropertyManager().getUserProperty(HHPARENTROW_COLUMN_SORTED_ASCENDING));
	}

	public void setCellEditingEnable(boolean editingEnable)
	{
		// The editor is shared, so this switches editing for every row at once.
		CellEditor editor = (CellEditor) sCellEditor;
		editor.setCellEditingEnable(editingEnable);
	}

	public long getRefreshSeconds()
	{
		return refreshSeconds;
	}

	public void setRefreshSeconds(long refreshSeconds)
	{
		// Changes only this row's throttle, which applies from the next column 3 read.
		this.refreshSeconds = refreshSeconds;
	}

}
