/*
 * Adapts one MyLink into a two-column table row: both columns return the same MyLink object, and
 * each column has its own renderer and editor for the name or the address. Column width,
 * visibility, sort column and sort direction come from user properties keyed by the constant
 * names, with the defaults defined here. The one-argument constructor leaves the application,
 * renderers and editors null, so column names, widths and sort lookups need the two-argument form.
 */
package com.ti.et.myfilesws.contentpane.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericRow;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This class represents the row data for a table of links.
 *
 */
public class MyLinksRow extends GenericRow {

    private static final Logger LOG = Logger.getLogger(MyLinksRow.class.getName());
    private MyFilesApplication mApp;
    private MyLink mylink;
    /**
     * Assigned only by the two-argument constructor; otherwise null, so getColumnRender and
     * getColumnEditor then return null for both columns.
     */
    TableCellRenderer linkNameRenderer;
    TableCellRenderer linkAddressRenderer;
    TableCellEditor editableNameCellEditor;
    TableCellEditor editableAddressCellEditor;
    /**
     * Used as a prefix with the column index appended, for example "MyLinksRow_ColumnWidth_1".
     */
    public static final String MYLINKSROW_COLUMN_PERCENTAGE_WIDTH = "MyLinksRow_ColumnWidth_";
    public static final String MYLINKSROW_VISIBLE_COLUMN = "MyLinksRow_Visible_Column_";
    public static final String MYLINKSROW_COLUMN_SORTED = "MyLinksRow_Column_Sorted";
    public static final String MYLINKSROW_COLUMN_SORTED_ASCENDING = "MyLinksRow_Column_Sorted_Ascending";
    public final int DEFAULT_MYLINKSROW_COLUMN_MIN_WIDTH_0 = 130;
    public final int DEFAULT_MYLINKSROW_COLUMN_MIN_WIDTH_1 = 260;
    /**
     * Defaults for columns 0 and 1, returned by getColumnPercentageWidth when no user property is
     * stored.
     */
    public final int DEFAULT_MYLINKSROW_COLUMN_PERCENTAGE_WIDTH_0 = 600;
    public final int DEFAULT_MYLINKSROW_COLUMN_PERCENTAGE_WIDTH_1 = 400;

    public MyLinksRow(MyLink imylink, MyFilesApplication app) {
        super(imylink, app);
        mApp = app;
        mylink = imylink;
        // Each column gets its own editor instance, so editing one column does not share editor
        // state with the other.
        editableNameCellEditor = new CellEditor(mApp);
        editableAddressCellEditor = new CellEditor(mApp);
        linkNameRenderer = new LinksNameCellRenderer(mApp);
        linkAddressRenderer = new LinksAddressCellRenderer(mApp);
    }

    public MyLinksRow(MyLink imylink) {
        super(imylink);
        mylink = imylink;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        switch(columnIndex) {
        case 0 :
            // Both columns expose the whole MyLink, leaving the renderer and editor of each column
            // to pick which field to show or change.
            return MyLink.class;
        case 1 :
            return MyLink.class;
        default:
            return Object.class;
        }
    }

    @Override
    public TableCellEditor getColumnEditor(int columnIndex)
    {
        switch(columnIndex) {
        case 0 :
            return editableNameCellEditor;
        case 1 :
            return editableAddressCellEditor;
        default:
            return null;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        switch(column) {
        case 0 :
            return mApp.getResourceManager().lookupMessage("ContentPane.myLinks.table.col1Name");
        case 1 :
            return mApp.getResourceManager().lookupMessage("ContentPane.myLinks.table.col2Name");
        default :
            return null;
        }
    }

    @Override
    public TableCellRenderer getColumnRender(int column) {
        switch(column) {
        case 0 :
            return linkNameRenderer;
        case 1 :
            return linkAddressRenderer;
         default :
             return null;
        }

    }
    
    @Override
    public int getColumnMinWidth(int columnIndex) {
        // Any index other than 1, including out-of-range ones, yields 130.
        int returnValue = DEFAULT_MYLINKSROW_COLUMN_MIN_WIDTH_0;

        if(columnIndex == 0) {
            returnValue = DEFAULT_MYLINKSROW_COLUMN_MIN_WIDTH_0;
        } else if(columnIndex == 1) {
            returnValue = DEFAULT_MYLINKSROW_COLUMN_MIN_WIDTH_1;
        }
        return returnValue;
    }

    @Override
    public int getColumnPercentageWidth(int columnIndex) {
        // For column 1 the key is "MyLinksRow_ColumnWidth_1" with default 400; indexes other than
        // 0 and 1 default to 600.
        String property = MYLINKSROW_COLUMN_PERCENTAGE_WIDTH + columnIndex;
        int defaultPercentage = DEFAULT_MYLINKSROW_COLUMN_PERCENTAGE_WIDTH_0;

        if(columnIndex == 0) {
            defaultPercentage = DEFAULT_MYLINKSROW_COLUMN_PERCENTAGE_WIDTH_0;
        } else if(columnIndex == 1) {
            defaultPercentage = DEFAULT_MYLINKSROW_COLUMN_PERCENTAGE_WIDTH_1;
        }

        return mApp.getUserPropertyManager().getInteger(property, defaultPercentage);
    }

    @Override
    public int getColumnsCount()
    {
        return 2;
    }

    @Override
    public boolean[] getDefaultColumns()
    {
        // Both columns start visible; restoreColumnVisibility receives these defaults along with
        // the visibility property prefix.
        boolean[] blnColumnStates = new boolean[getColumnsCount()];
        blnColumnStates[0] = true;
        blnColumnStates[1] = true;
        return restoreColumnVisibility(blnColumnStates, MYLINKSROW_VISIBLE_COLUMN);
    }

    public MyLink getMyLink() {
        return mylink;
    }

    public Icon getIcon() {
        return null;
    }

    @Override
    public boolean isDnDEnabled() {
        return false;
    }

    @Override
    public boolean isHideColumnEnabled() {
        return true;
    }

    public int compareTo(GenericRow row) {
        // Returns 0 for every row, so any two rows compare as equal.
        return 0;
    }

    @Override
    public List<?> getChildren() {
        return null;
    }

    @Override
    public void setChildren(List<?> children) {
    }

    public Object getValueAt(int column)
    {
        try
        {
            // Columns 0 and 1 return the same MyLink instance; any other column gives null.
            switch(column) {
            case 0 :
                return mylink;
            case 1 :
                return mylink;
            default:
                return null;
            }
        }
        catch(SecurityException se)
        {
            LOG.log(Level.SEVERE, se.getMessage(), se );
            return null;
        }
    }

    @Override
    public boolean getCellEditable(int rowIndex, int columnIndex) {
        // The row index is ignored; only columns 0 and 1 are editable.
        if(columnIndex < 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getColumnSorted() {
        // Gives -1 when no sort column has been stored.
        return mApp.getUserPropertyManager().getInteger(MYLINKSROW_COLUMN_SORTED, -1);
    }

    @Override
    public boolean isAscendingSorted() {
        // Boolean.valueOf yields false for a missing property or any text other than "true",
        // ignoring case.
        return Boolean.valueOf(mApp.getUserPropertyManager().getUserProperty(MYLINKSROW_COLUMN_SORTED_ASCENDING));
    }

    @Override
    public void setCellEditingEnable(boolean enable) {
    }
    
}
