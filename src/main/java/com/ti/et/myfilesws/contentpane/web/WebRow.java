package com.ti.et.myfilesws.contentpane.web;

import com.jidesoft.grid.TreeTable;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.web.file.ActivityMetadata;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.utils.DateFormatUtil;
import com.ti.et.web.utils.WebUtil;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A web activity: its title and the metadata the preview pane shows (author, date posted, size,
 * source) plus its subjects, topics and categories.
 */
public class WebRow extends GenericRow
{
	protected static final Logger LOG = Logger.getLogger(WebRow.class.getName());

	/**
	 * Property key prefixes, as ContentPaneManager stores them; the column index is appended.
	 */
	public static final String WEB_ROW_COLUMN_PERCENTAGE_WIDTH = "WebRow_Column_Porcentage_Width_"; //$NON-NLS-1$
	public static final String WEB_ROW_VISIBLE_COLUMN = "WebRow_Visible_Column_"; //$NON-NLS-1$
	public static final String WEB_ROW_COLUMN_SORTED = "WebRow_Column_Sorted"; //$NON-NLS-1$
	public static final String WEB_ROW_COLUMN_SORTED_ASCENDING = "WebRow_Column_Sorted_Ascending"; //$NON-NLS-1$

	/** The metadata names of the columns after the title, in column order. */
	private static final String[] METADATA_COLUMNS = { "Author", "DatePosted", "Size", "Source", "Subject", "Topic", "Category" };

	/**
	 * These are indexes into mValues, one past the name's index in METADATA_COLUMNS: DatePosted is
	 * 1 there and 2 here.
	 */
	private static final int DATE_POSTED = 2;
	private static final int SIZE = 3;
	private static final int SOURCE = 4;

	private static final int DEFAULT_WEBROW_COLUMN_MIN_WIDTH_0 = 130;
	private static final int DEFAULT_WEBROW_COLUMN_MIN_WIDTH = 50;
	private static final int DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_0 = 400;
	private static final int DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH = 120;

	private final TableCellRenderer mCellRenderer = new WebRowRenderer();

	/** The cell values, read once from the activity's metadata. */
	private final Object[] mValues = new Object[METADATA_COLUMNS.length + 1];

	/**
	 * @param file the activity, or null for the prototype row of the table model
	 * @param app the application
	 */
	public WebRow(IFile file, MyFilesApplication app)
	{
		super(file, app);
		// The prototype row keeps every value null.
		if (file == null)
		{
			return;
		}
		// The display name stays the title when the file has no activity metadata.
		mValues[0] = file.getDisplayName();
		if (file instanceof IWebFile && ((IWebFile) file).getActivityMetadata() != null
				&& ((IWebFile) file).getActivityMetadata().isActivityMetadata())
		{
			ActivityMetadata metadata = ((IWebFile) file).getActivityMetadata();
			Map<String, Object> map = metadata.getMetadataMap();
			mValues[0] = metadata.getTitle();
			for (int i = 0; i < METADATA_COLUMNS.length; i++)
			{
				Object value = map.get(METADATA_COLUMNS[i]);
				// Lists become one string; other values are kept as they are. The renderer formats
				// the date and size only when they are Longs.
				mValues[i + 1] = value instanceof List ? join((List<?>) value) : value;
			}
		}
		// The parent's name replaces any Source value taken from the metadata.
		if (file.getParent() != null)
		{
			mValues[SOURCE] = file.getParent().getName();
		}
	}

	private static String join(List<?> values)
	{
		StringBuilder text = new StringBuilder();
		for (Object value : values)
		{
			// [Math, Algebra] gives "Math, Algebra" and an empty list gives "". A null element is
			// appended as "null".
			text.append(text.length() > 0 ? ", " : "").append(value);
		}
		return text.toString();
	}

	/**
	 * Column 0 is the title, the others the metadata values: the date posted and the size are
	 * Longs (milliseconds, bytes), the lists are joined with commas.
	 */
	public Object getValueAt(int column)
	{
		return column >= 0 && column < mValues.length ? mValues[column] : null;
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return column == DATE_POSTED || column == SIZE ? Long.class : String.class;
	}

	@Override
	public String getColumnName(int column)
	{
		if (column == 0)
		{
			return mApp.getResourceManager().lookupMessage("preview.details.Name.text");
		}
		if (column > 0 && column <= METADATA_COLUMNS.length)
		{
			// For column 6 the key is "preview.details.Topic.text".
			return mApp.getResourceManager().lookupMessage("preview.details." + METADATA_COLUMNS[column - 1] + ".text");
		}
		return null;
	}

	@Override
	public int getColumnMinWidth(int column)
	{
		return column == 0 ? DEFAULT_WEBROW_COLUMN_MIN_WIDTH_0 : DEFAULT_WEBROW_COLUMN_MIN_WIDTH;
	}

	@Override
	public int getColumnPercentageWidth(int column)
	{
		// The title column defaults to 400 and every other column to 120.
		int width = column == 0 ? DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH_0 : DEFAULT_WEBROW_COLUMN_PERCENTAGE_WIDTH;
		return mApp.getUserPropertyManager().getInteger(WEB_ROW_COLUMN_PERCENTAGE_WIDTH + column, width);
	}

	@Override
	public int getColumnsCount()
	{
		return mValues.length;
	}

	@Override
	public boolean getCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * Title, author, date posted, size and source are shown at first; subjects, topics and
	 * categories only when the user asks for them.
	 */
	@Override
	public boolean[] getDefaultColumns()
	{
		boolean[] visible = new boolean[getColumnsCount()];
		// Columns 0 to 4 start visible and columns 5 to 7 start hidden.
		for (int i = 0; i <= SOURCE; i++)
		{
			visible[i] = true;
		}
		return restoreColumnVisibility(visible, WEB_ROW_VISIBLE_COLUMN);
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
		return null;
	}

	@Override
	public TableCellRenderer getColumnRender(int column)
	{
		return mCellRenderer;
	}

	@Override
	public void setCellEditingEnable(boolean enableEditing)
	{
	}

	@Override
	public int getColumnSorted()
	{
		return mApp.getUserPropertyManager().getInteger(WEB_ROW_COLUMN_SORTED, -1);
	}

	@Override
	public boolean isAscendingSorted()
	{
		return Boolean.valueOf(mApp.getUserPropertyManager().getUserProperty(WEB_ROW_COLUMN_SORTED_ASCENDING));
	}

	/**
	 * An activity is shown as one row.
	 */
	@Override
	public boolean hasChildren()
	{
		return false;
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

	@Override
	public String toString()
	{
		return mValues[0] == null ? "" : mValues[0].toString();
	}

	/**
	 * Shows the date posted as a date and the size in KB; the title gets the icon of the row's
	 * activity and every cell its text as tooltip. One renderer, the prototype row's, serves every
	 * row of the table.
	 */
	private class WebRowRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			// The user can reorder columns, so the view index is converted before it is compared
			// with the model indexes.
			int modelColumn = table.convertColumnIndexToModel(column);
			Object text = value;
			if (modelColumn == DATE_POSTED && value instanceof Long)
			{
				text = DateFormatUtil.formatDate((Long) value);
			}
			else if (modelColumn == SIZE && value instanceof Long)
			{
				text = WebUtil.convertToKb(((Long) value).longValue()) + " KB";
			}
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
			// An empty or null text shows no tooltip.
			label.setToolTipText(text == null || text.toString().isEmpty() ? null : text.toString());
			label.setHorizontalAlignment(modelColumn == SIZE ? SwingConstants.RIGHT : SwingConstants.LEFT);
			// The renderer component is reused for every cell, so the icon of an earlier cell must
			// be cleared.
			label.setIcon(null);
			// The icon comes from the row being drawn, not from the row that owns this renderer.
			Object shown = table instanceof TreeTable ? ((TreeTable) table).getRowAt(row) : null;
			if (modelColumn == 0 && shown instanceof WebRow && ((WebRow) shown).getFile() != null)
			{
				try
				{
					label.setIcon(((WebRow) shown).getFile().getIcon());
				}
				catch (FileManagementException e)
				{
					// A failed icon only leaves the cell without an icon.
					LOG.log(Level.FINE, e.getMessage(), e);
				}
			}
			return label;
		}
	}
}
