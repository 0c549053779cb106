package com.ti.et.myfilesws.contentpane.base;

import com.jidesoft.grid.AbstractExpandableRow;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Base row for the file tables; each constructor records the wrapped file, device or link as the
 * row's data object returned by getObject.
 */
public abstract class GenericRow extends AbstractExpandableRow {

	public GenericRow() {
	}
	
	public GenericRow(IFile iFile) {
		mFile=iFile;
		mObject=iFile;
	}
	public GenericRow(IDevice iDevice) {
		mDevice =iDevice;
		mObject=iDevice;
	}
	
	public GenericRow(MyLink iLink) {
		myLink =iLink;
		mObject=iLink;
	}
	
	/**
	 * Only the constructors taking a MyFilesApplication set mApp and mResourceManagement; rows
	 * built otherwise cannot call restoreColumnVisibility.
	 */
	public GenericRow(IFile iFile, MyFilesApplication app) {
		this.mFile =iFile;
		this.mApp=app;
		this.mResourceManagement =mApp.getResourceManager();
		mObject=iFile;
	}
	

	public GenericRow(IDevice iDevice, MyFilesApplication app) {
		this.mDevice =iDevice;
		this.mApp=app;
		this.mResourceManagement =mApp.getResourceManager();
		mObject=iDevice;
	}
	
	/**
	 * The link is not stored in myLink here; only the data object refers to it.
	 */
	public GenericRow(MyLink iLink, MyFilesApplication app) {
		this.mApp=app;
		this.mResourceManagement =mApp.getResourceManager();
		mObject=iLink;
	}
	
 	/**
     * The list of children
     */
    protected List<?> mChildrens;
	/**
     * The parent of this row
     */
	protected IFile mParent;
	
	protected IFile mFile;
	/**
     * @return IFile object
     */
	public IFile getFile() {
		return mFile;
	}
	
	protected IDevice mDevice;
	
	protected MyLink myLink;

	/**
     * Returns the object which contains this row data.
     * 
     * @return the object which contains this row data.
     */
    public Object getObject() {
        return mObject;
    }
	
	protected MyFilesApplication mApp;
    protected IResourceManagement mResourceManagement;

    /**
     * return the class of the column.
     * 
     * @param column
     *            the column index
     * 
     * @return class the class of the column.
     */
	public abstract Class<?> getColumnClass(int column);

	public abstract String getColumnName(int column);
	
	public abstract int getColumnMinWidth(int column);
	
	/**
	 * Default relative width of every column is 1; subclasses may weight columns differently.
	 */
	public int getColumnPercentageWidth(int column)
	{
	    return 1;
	}
	
	public abstract int getColumnsCount();
	public abstract boolean getCellEditable(int rowIndex, int columnIndex);
	public abstract boolean[] getDefaultColumns();
	
	public abstract boolean isDnDEnabled();
	public abstract boolean isHideColumnEnabled();
	
	public abstract TableCellEditor getColumnEditor(int column);
	
	public abstract TableCellRenderer getColumnRender(int column);

	/**
	 * restores column visibility based on user preferences
	 * @param visiblecolumns boolean array
	 * @param colProp column visibility user property key prefix
	 * @return visiblecolumns boolean array
	 */
	public boolean[] restoreColumnVisibility(boolean[] visiblecolumns, String colProp)
	{
		String value = null;
		for(int i=0; i < getColumnsCount(); i++)
		{
			value = mApp.getUserPropertyManager().getUserProperty(colProp + i);
			if(value != null) visiblecolumns[i] = Boolean.valueOf(value);
		}
		return visiblecolumns;
	}
	
	public abstract void setCellEditingEnable(boolean enableEditing);
	
	public abstract int getColumnSorted();
	public abstract boolean isAscendingSorted();

	
	
	private Object mObject;

}
