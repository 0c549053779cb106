/*
 * Table row for one file or folder in the top-level computer view, showing a single name column.
 * The two-argument constructor runs init, which records whether the entry is a file, creates the
 * cell renderer and picks an icon; the other constructors skip this and leave the renderer and
 * icon unset. getChildren lists a folder lazily and caches the result, and setChildren links each
 * child row back to this row as its parent. The sort column, sort direction and visible columns
 * come from user properties under the key constants declared here.
 */
package com.ti.et.myfilesws.contentpane.computer;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.GenericDrive;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ComputerParentRow extends GenericRow 
{
	protected static final Logger LOG = Logger.getLogger(ComputerParentRow.class.getName());

	private TableCellRenderer cellRenderer;
	private IFile file;
	/**
	 * Cached child rows; null until a folder is listed, and always null for files.
	 */
	private List<?> mChildrens;
	private transient boolean isFile;
	private transient Icon icon;

    public static final String COMPUTER_PARENT_ROW_COLUMN_PERCENTAGE_WIDTH = "ComputerParentRow_Column_Percentage_Width_";
    public static final String COMPUTER_PARENT_ROW_VISIBLE_COLUMN = "ComputerParentRow_Visible_Column_";
    public static final String COMPUTER_PARENT_ROW_COLUMN_SORTED = "ComputerParentRow_Column_Sorted";
    public static final String COMPUTER_PARENT_ROW_COLUMN_SORTED_ASCENDING = "ComputerParentRow_Column_Sorted_Ascending";

	/**
	 * Minimum width used for every column.
	 */
	private static final int DEFAULT_COMPUTERROW_COLUMN_MIN_WIDTH_0 = 150;
	
	public static final String DESKTOP_ICON = "desktop16.png";
	public static final String FOLDER_ICON = "folder16.png";
	public static final String WARNING_ICON = "warning16.png";
	public static final String NETWORK_DRIVE_ICON = "network_16.png";
	public static final String NETWORK_DISCONNECTED_ICON = "network_16_disconnected.png";

	public ComputerParentRow(IFile file) {
		super(file);

	}

	public ComputerParentRow(IFile file, MyFilesApplication app) {
		super(file, app);
		this.init();
	}

	public ComputerParentRow() {
		super();
	}

	/**
	 * Icon choice, in order: the desktop folder's name, the documents folder's name, a known
	 * drive, then a folder or warning icon. The first two checks match only the last path
	 * component, so any entry with that name gets that icon.
	 */
	public void init() {
		file = mFile;
		cellRenderer = new FileRowCellRenderer(mApp);
		if (file != null) {
			try {
				isFile = file.isFile();
				String filePath = file.getName();
				if (filePath.equals(new File(PlatformManagement.getDesktopFolder()).getName())) {
					icon = mApp.getResourceManager().createImageIcon(DESKTOP_ICON);
				} else if (filePath.equals(new File(PlatformManagement.getDocumentsFolder()).getName())) {
					icon = mApp.getResourceManager().createImageIcon(FOLDER_ICON);
				} else {
					GenericDrive drive = FileSystemUtil.getGenericDrive(file.getFullPath());
					if (drive != null) {
						icon = drive.getIconThumbnail(mApp.getResourceManager());
					} else {
						// Any exception from the left-tree lookup or the file checks is logged
						// here and leaves the icon unset.
						try {
							LeftTreeNode leftTreeNode = mApp.getLeftViewer()
									.getNodeByIFile(file);
							// Folder icon only for existing entries with children that are not broken shortcuts
							if (file.doesExist()
									&& file.hasChildren()
									&& (leftTreeNode == null || leftTreeNode
											.isValidShortcut())) {
								icon = mApp.getResourceManager().createImageIcon(
										FOLDER_ICON);
							}
							else {
								icon = mApp.getResourceManager().createImageIcon(WARNING_ICON);
							}
						} catch (Exception e) {
							LOG.log(Level.SEVERE, "init caught an exception", e);
						}
					}
				}
			} catch (FileManagementException e) {
				LOG.log(Level.SEVERE,e.getMessage(),e);
			}
	
		}
		
	}

	@Override
	public List<?> getChildren()
	{
		// Files never fill the cache, so each call for a file lists nothing and returns null
		// again.
		if(mChildrens != null) {
			return mChildrens;
		}

		try
		{
			if(!isFile)
			{
				IFile[] childrens = mApp.getFileManager().dirListing(file, null);
				
				// Null entries are skipped. For example, a listing of [a.txt, docs, b.txt] becomes
				// [docs, a.txt, b.txt].
				List<GenericRow> tempFolder = new ArrayList<GenericRow>();
				List<GenericRow> tempFile = new ArrayList<GenericRow>();
				if(childrens != null)
				{
					// folders first, files after them
					for(IFile child : childrens)
					{   
						if(child!=null){
							
							// Each child row runs init, so building the list also resolves every
							// child's icon.
							ComputerParentRow row = new ComputerParentRow(child, mApp);
							if(row.isFile()){
								tempFile.add(row);
							}else{
								tempFolder.add(row);
							}
							
						}
					}
				}
				
				tempFolder.addAll(tempFile);
				setChildren(tempFolder);
			}

		}
		catch(SecurityException se)
		{
			//It is not possible to get the childrens.
		    LOG.info("ERROR in Listing Child");
		}
		// Null for files, and for folders whose listing threw a SecurityException; such folders
		// are listed again on the next call.
		return mChildrens;
	}
	
	@Override
	public void setChildren(List<?> children) {
		mChildrens = children;

		
		if (mChildrens != null)
		{
			Iterator<?> it = mChildrens.iterator();
			while( it.hasNext())
			{
				Object o = it.next();
				// Only ComputerParentRow entries get their parent set; other objects are stored
				// unchanged.
				if( o instanceof ComputerParentRow )
				{
					((ComputerParentRow)o).setParent(this);
				}
			}
		}
	}
	

	/**
	 * Every column yields the IFile itself.
	 */
	public Object getValueAt(int column) 
	{
		try
		{
			return file;
		}
		catch(SecurityException se)
		{
			LOG.log(Level.SEVERE, "getValueAt caught a SecurityException", se);
			return null;
		}
	}
	
	@Override
	public Class<?> getColumnClass(int column)
	{
		switch(column)
		{
			case 0:
				return IFile.class;
			default:
				return Object.class;
		}
	}

	@Override
	public String getColumnName(int column)
	{
		switch(column)
		{
			case 0:
				return mResourceManagement.lookupMessage("ContentPane.computer.columnName.name");
			default:
				return null;
		}
	}	
	
	@Override
	public int getColumnMinWidth(int column)
	{
		int size=DEFAULT_COMPUTERROW_COLUMN_MIN_WIDTH_0;
		switch(column)
		{
			case 0:
				size = DEFAULT_COMPUTERROW_COLUMN_MIN_WIDTH_0;
				break;
			default:
				break;
		}

		return size;
	}


	@Override
	public int getColumnsCount() {
		return 1;
	}

	@Override
	public boolean getCellEditable(int row,int col) 
	{
		// Rows in this view are never editable, which matches the null column editor and the empty
		// setCellEditingEnable.
		return false;
	}
	
	@Override
	public boolean[] getDefaultColumns()
	{
		// The name column starts visible before restoreColumnVisibility is applied with the
		// visible-column key prefix.
		boolean[] mDefaultColumns = new boolean[getColumnsCount()];
		mDefaultColumns[0]=true; // name

		// restore previous user selections
		mDefaultColumns = restoreColumnVisibility(mDefaultColumns,COMPUTER_PARENT_ROW_VISIBLE_COLUMN);
		return mDefaultColumns;
	}	
	
	@Override
	public boolean isDnDEnabled() 
	{
		return false;
	}	
	
	@Override
	public boolean isHideColumnEnabled() 
	{
		return true;
	}	

	@Override
	public void setCellEditingEnable(boolean enable) {	
		
	}

	@Override
	public TableCellEditor getColumnEditor(int col) 
	{		
		return null;
	}

	@Override
	public TableCellRenderer getColumnRender(int col) 
	{
		return cellRenderer;
	}

	public boolean isFile() 
	{
		return isFile;
	}

	@Override
	public int getColumnSorted() 
	{
		// Returns -1 when no sort column has been stored.
		return mApp.getUserPropertyManager().getInteger(COMPUTER_PARENT_ROW_COLUMN_SORTED, -1);
	}
	@Override
	public boolean isAscendingSorted() 
	{
		String isSortingAscending = mApp.getUserPropertyManager().getUserProperty(COMPUTER_PARENT_ROW_COLUMN_SORTED_ASCENDING);
		// Boolean.valueOf is true only for "true" in any letter case, so a missing property reads
		// as not ascending.
		return Boolean.valueOf(isSortingAscending);
	}

	public boolean hasChildren()
	{
		// False for this row type whatever getChildren returns.
		return false;
	}
	
	public Icon getIcon() 
	{
		// For a drive, the icon comes from the drive's left-tree node on every call, not from the
		// icon that init chose.
		GenericDrive drive = FileSystemUtil.getGenericDrive(file.getFullPath());
		if (drive != null) {//has generic hard drive
			final LeftTreeNode leftTreeNode = mApp.getLeftViewer().getNodeByIFile(drive.getIFile());
			return leftTreeNode.getIcon();
		}
		
		return icon;
	}
}
