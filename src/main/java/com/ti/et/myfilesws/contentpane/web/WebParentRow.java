/*
 * A read-only table row for one web location, with two columns showing the device nickname and its
 * description. Values come from the attached device, cast to WebLocation, and the description is
 * looked up by that nickname. Column widths use fixed minimums and percentage defaults that a
 * stored user property can override. The row has no drag and drop, no editing and no children.
 */
package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.web.file.WebLocation;

import java.awt.Component;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class WebParentRow extends GenericRow
{
	protected static final Logger LOG = Logger.getLogger(WebParentRow.class.getName());

	private TableCellRenderer mDefaultCellRenderer;
	/**
	 * Must be set through setIDevice with a WebLocation before getValueAt runs, or the cast or
	 * nickname call fails.
	 */
	private IDevice mDevice;
	
	/**
	 * Key prefixes; the percentage and visibility keys get the column index appended.
	 */
	public static final String WEB_PARENT_ROW_COLUMN_PERCENTAGE_WIDTH	= "WebParentRow_Column_Porcentage_Width_"; //$NON-NLS-1$	
	public static final String WEB_PARENT_ROW_VISIBLE_COLUMN			= "WebParentRow_Visible_Column_";
	public static final String WEB_PARENT_ROW_COLUMN_SORTED				= "WebParentRow_Column_Sorted"; //$NON-NLS-1$
	public static final String WEB_PARENT_ROW_COLUMN_SORTED_ASCENDING	= "WebParentRow_Column_Sorted_Ascending"; //$NON-NLS-1$

	/**
	 * Minimum widths for columns 0 and 1; any other column gets 10.
	 */
	private static final int DEFAULT_WEBROW_COLUMN_MIN_WIDTH_0 = 130;
	private static final int DEFAULT_WEBROW_COLUMN_MIN_WIDTH_1 = 260;
	private static final int DEFAULT_WEBROW_COLUMN_MIN_WIDTH_DEFAULT = 10;

	/**
	 * Default percentage widths used when no user property is stored for the column.
	 */
	private final int DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_0 = 600;
	private final int DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_1 = 400;
	
	public static final String ICON = "webContent16.png";

	
	public WebParentRow(IFile file)
	{
		super(file);

		mDefaultCellRenderer = new WebRowRenderer();
	}
	
	public WebParentRow(IFile file, MyFilesApplication app)
	{
		super(file, app);

		mDefaultCellRenderer = new WebRowRenderer();
	}
	
	public void setIDevice(IDevice device){
		mDevice = device;
	}

	@Override
	public boolean isDnDEnabled()
	{
		return false;
	}

	@Override
	public boolean getCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	public Class<?> getColumnClass(int columnIndex)
	{
		return String.class;
	}

	@Override
	public TableCellEditor getColumnEditor(int column)
	{
		return null;
	}

	@Override
	public int getColumnMinWidth(int column)
	{
		int width = DEFAULT_WEBROW_COLUMN_MIN_WIDTH_DEFAULT;
		switch (column)
		{
		case 0:
			width = DEFAULT_WEBROW_COLUMN_MIN_WIDTH_0;
			break;
		case 1:
			width = DEFAULT_WEBROW_COLUMN_MIN_WIDTH_1;
			break;
		}

		return width;
	}

	@Override
	public int getColumnPercentageWidth(int column)
	{
		// Example: column 1 reads key "WebParentRow_Column_Porcentage_Width_1" and falls back to
		// 400 when none is stored.
		final String key = WEB_PARENT_ROW_COLUMN_PERCENTAGE_WIDTH + column;

		int size = DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_0;

		switch (column)
		{
		case 0:
			size = DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_0;
			break;
		case 1:
			size = DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_1;
			break;
		}

		return mApp.getUserPropertyManager().getInteger(key, size);
	}

	@Override
	public String getColumnName(int column)
	{
		if (column == 0)
		{
			return mApp.getResourceManager().lookupMessage("preview.details.Name.text");
		} else if (column == 1)
		{
			return mApp.getResourceManager().lookupMessage("preview.details.Description.text");
		}
		
		// Columns other than 0 and 1 have no name.
		return null;
	}

	@Override
	public TableCellRenderer getColumnRender(int column)
	{
		return mDefaultCellRenderer;
	}

	@Override
	public int getColumnSorted()
	{
		// -1 marks that no column is sorted.
		return -1;
	}

	@Override
	public int getColumnsCount()
	{
		return 2;
	}

	@Override
	public boolean[] getDefaultColumns()
	{
		// Both columns are visible by default unless stored visibility under this prefix says
		// otherwise.
		return restoreColumnVisibility(new boolean[]{true, true}, WEB_PARENT_ROW_VISIBLE_COLUMN);
	}

	@Override
	public boolean isAscendingSorted()
	{
		return false;
	}

	@Override
	public boolean isHideColumnEnabled()
	{
		return true;
	}

	@Override
	public void setCellEditingEnable(boolean enable)
	{
	}

	@Override
	public List<?> getChildren()
	{
		return null;
	}

	@Override
	public void setChildren(List<?> children)
	{
	}

	/**
	 * Sets text and tooltip to the cell value, which must be a String, and shows the web icon only
	 * in column 0.
	 */
	private class WebRowRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			String text = (String) value;
			comp.setText(text);
			comp.setToolTipText(text);
			
			if (column == 0){
				// The icon is requested from the resource manager on every render of a column-0
				// cell.
				comp.setIcon(mApp.getResourceManager().createImageIcon(ICON));
			} else 
				comp.setIcon(null);
			
			return comp;
		}
	}

	public Object getValueAt(int column)
	{
		WebLocation device = (WebLocation)mDevice;
				
		if (column == 0)
		{
			return device.getDeviceNickname();
		} else if (column == 1)
		{
			// The description is looked up by nickname, so two locations with the same nickname
			// show the same description.
			return MyFeedsReader.getInstance().getDescription(device.getDeviceNickname());
		}

		return null;
	}
}
