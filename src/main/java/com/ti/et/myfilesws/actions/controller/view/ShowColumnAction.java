package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.table.TableColumn;

/**
 * This class defines a menu item that shows/hides a column header in MyFiles.
 * 
 */
public class ShowColumnAction extends AbstractAction {
    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /** local */
    private GenericTreeTable table;

    private int column = 0;

    private JCheckBoxMenuItem item;

    private TableColumn tableColumn;

    /**
     * @param mgmt
     * @param actionCommand
     * @param app
     * @param index
     */
    public ShowColumnAction(final IResourceManagement mgmt, final String actionCommand, final IApplication app, final int index) {
        super(actionCommand);
        // The tree table is taken from the pane that is current at construction time. A later pane
        // switch does not retarget this action, and a null current pane throws here.
        table = ((MyFilesApplication)app).getContentPaneManager().getCurrentPane().getTreeTable();
        column = index;
    }

    /**
     * This must be called before the first actionPerformed, which reads the item's state without a
     * null check.
     */
    public void setMenuItem(final JCheckBoxMenuItem i) {
        item = i;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Each column has a TableCellRenderer (indexed by column), a column model index, as well as table model indexes.
        // A CheckBoxMenuItem will add or remove the column renderer and table model column from the underlying models.
        tableColumn = table.getColumn(column);

        // The check state has already toggled when the action fires, so unchecked means the user
        // is hiding the column.
        if (!item.getState()) {
            // The item is unchecked; therefore, remove the column
            int columns = table.getColumnModel().getColumnCount();
            // Hide column from table model
            table.getTableModel().hideColumn(column);
            // Remove column from the table
            table.removeColumn(tableColumn);
            // If the column was not removed, remove it by matching its header value
            if (columns == table.getColumnModel().getColumnCount()) {
                // Fallback when removeColumn left the count unchanged. Every remaining column
                // whose header text equals the captured one is removed.
                for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                    if (table.getColumnModel().getColumn(i).getHeaderValue().toString().equals(tableColumn.getHeaderValue().toString())) {
                        table.removeColumn(table.getColumnModel().getColumn(i));
                        i--;
                    }
                }
            }
        } else {
            // The item is checked; therefore, add the column
            table.addColumn(tableColumn);
            // Show column in table model
            table.getTableModel().showColumn(column);

            // addColumn appends at the end. This moves the last column back to the position the
            // table model reports for the hidden index.
            table.moveColumn(table.getTableModel().getColumnCount() - 1, table.getTableModel().getInvisibleAtIndex(column));
        }
    }

}
