/*
 * Renders content-pane cells by matching each column's header against localized names looked up
 * once at construction. The name column shows an icon, a display name and the full path as
 * tooltip; the size column shows kilobytes; the date column uses a locale-based pattern; the type
 * column is centered. Values in any other column get the default rendering.
 */
package com.ti.et.myfilesws.contentpane.computer;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.previewpane.MacDrive;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is responsible for customizing the rendering component of a particular TreeTable Cell.
 * 
 * @see DefaultTableCellRenderer
 * 
 */
class FileRowCellRenderer extends DefaultTableCellRenderer
{
    private static final Logger log = Logger.getLogger(FileRowCellRenderer.class.getName());
    private static final long serialVersionUID = 1L;

    /**
     * Static and shared by every renderer, so sizes follow the JVM default locale's grouping
     * rather than the user's locale setting.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();

    private String columnName;
    private String columnSize;
    private String columnDate;
    private String columnType;

    /**
     * the instance of the My files Management WS
     */
    private MyFilesApplication mApp;

    /**
     * @param app the instance of the My files Management WS
     */
    public FileRowCellRenderer(MyFilesApplication app)
    {
        // Columns are matched by comparing header text with equals, so the table must use these
        // same resource strings as its column names.
        columnName = app.getResourceManager().lookupMessage("ContentPane.computer.columnName.name");
        columnSize = app.getResourceManager().lookupMessage("ContentPane.computer.columnName.size");
        columnDate = app.getResourceManager().lookupMessage("ContentPane.computer.columnName.date");
        columnType = app.getResourceManager().lookupMessage("ContentPane.computer.columnName.type");

        mApp = app;
    }

    /**
     * 
     * Just customize the rendering component for a particular column. {@code super.getTableCellRendererComponent(...)}
     * is used to handle the other columns
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        // The default renderer reuses one label for every cell, so the icon, tooltip and border
        // are reset here before each column sets its own.
        JLabel cellRenderer = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);

        cellRenderer.setIcon(null);
        cellRenderer.setToolTipText(null);
        cellRenderer.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

        // A null value gets the reset label with no icon or tooltip.
        if (value == null)
        {
            return cellRenderer;
        }

        if (table.getColumnName(column).equals(columnName))
        {
            IFile treeFile = (IFile) value;
            // MyLabelUI is installed only once, on the first name cell drawn; it shortens long
            // names to fit the column.
            if (!(cellRenderer.getUI() instanceof MyLabelUI))
            {
                cellRenderer.setUI(new MyLabelUI());
            }
            // The background is set by hand from the selection state and the table colors.
            cellRenderer.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

            try
            {
                // Parent-folder tables take the icon from their row object rather than from the
                // file.
                if (table instanceof ComputerParentTreeTable)
                {
                    ComputerParentTreeTable computerTable = (ComputerParentTreeTable) table;
                    ComputerParentRow row1 = (ComputerParentRow) computerTable.getRowAt(row);
                    cellRenderer.setIcon(row1.getIcon());
                }
                else
                {
                    cellRenderer.setIcon(treeFile.getIcon());
                }

                // The file is looked up again through the host device by full path, and that
                // result supplies the text fallback and the tooltip.
                IFile file =
                        mApp.getFileManager().hostAsDevice().getFile(treeFile.getFullPath());

                // On macOS the root path "/" shows its drive label instead of a name.
                if ((PlatformManagement.isMac() && file.getFullPath().equals("/")))
                {
                    cellRenderer.setText(((MacDrive) FileSystemUtil.getGenericDrive(file.getFullPath())).getLabel());
                }
                else
                {
                    // an empty name falls back to the full path
                    cellRenderer
                            .setText((cellRenderer.getText().trim().equals("")) ? file.getFullPath()
                                    : cellRenderer.getText());
                }

                cellRenderer.setToolTipText(file.getFullPath());
                cellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
            }
            catch (Exception e)
            {
                // Any failure is logged and the label is returned with whatever icon and text had
                // been set before the error.
                log.log(Level.SEVERE, e.getMessage(), e);
            }
            return cellRenderer;

        }

        if (table.getColumnName(column).equals(columnSize))
        {
            String size = null;
            // Long values are formatted as kilobytes; any other value is cast to String, and an
            // empty result gets no tooltip.
            if (value instanceof Long)
                size = formatFileSize(((Long) value).longValue());
            else
                size = (String) value;

            cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
            cellRenderer.setText(size);
            if (!size.equals(""))
                cellRenderer.setToolTipText(size);
            else
                cellRenderer.setToolTipText(null);

            return cellRenderer;
        }

        if (table.getColumnName(column).equals(columnDate))
        {

            String file_date = null;
            // Date values get a new format on every call, built from the user's current locale.
            if (value instanceof Date)
            {
                Date d = (Date) value;
                file_date = this.getDateFormat().format(d);
            }
            else
            {
                file_date = (String) value;
            }

            cellRenderer.setText(file_date);
            cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
            cellRenderer.setToolTipText(file_date);

            return cellRenderer;
        }

        if (table.getColumnName(column).equals(columnType))
        {
            cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            cellRenderer.setToolTipText(cellRenderer.getText());
            return cellRenderer;
        }
        else
        {
            // Columns other than the four named ones go back through the default renderer again.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * @param size size in bytes
     * @return the file size formatted in KB
     */
    public static String formatFileSize(long size)
    {
        return formatFileSizeKB(size);
    }

    /**
     * @param size size in bytes
     * @return size in KB, or an empty string for a negative size
     */
    private static String formatFileSizeKB(long size)
    {
        // A negative size means no size to show, so the cell is left empty.
        if (size < 0)
            return "";

        // Rounds to whole kilobytes with a trailing space: 1536 bytes gives 1.5, which rounds to
        // "2 KB ", and 0 gives "0 KB ".
        final StringBuffer buffer = new StringBuffer(numberFormat.format(Math.round(((double) size) / 1024)));

        buffer.append(" KB ");
        return buffer.toString();
    }

    /**
     * @return the date format for the current locale
     */
    public DateFormat getDateFormat()
    {
        DateFormat dt_format;
        // Only "en", "en_us" and "en-us" (in any case) get month first; others, such as "en_gb",
        // get day first.
        String locale = mApp.getParentApp().getUserPropertyManager().getLocale().toLowerCase();

        if (locale.equals("en") || locale.equals("en_us") || locale.equals("en-us"))
            // mm/dd/yyyy
            dt_format = new SimpleDateFormat("MM/dd/yyyy");
        else
            // dd/mm/yyyy
            dt_format = new SimpleDateFormat("dd/MM/yyyy");

        return dt_format;
    }
}
