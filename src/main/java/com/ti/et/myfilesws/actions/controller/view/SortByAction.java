package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;

/**
 * This class defines the menu item used to sort the MyFiles tree table by a column.
 */
public class SortByAction extends AbstractAction {
    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /** local */
    private GenericTreeTable table;

    private int column = 0;

    private JRadioButtonMenuItem item;

    /**
     * @param res
     * @param cmd
     * @param app
     * @param treeTable
     * @param columnToUse
     */
    public SortByAction( IResourceManagement res, String cmd, MyFilesApplication app, GenericTreeTable treeTable,
                         int columnToUse) {
        super(cmd);
        table = treeTable;
        column = columnToUse;
    }

    /**
     * @param comp
     */
    public void setMenuItem(JRadioButtonMenuItem comp) {
        item = comp;
    }

    /**
     * setMenuItem must have been called first; item is dereferenced without a null check.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (item.isSelected()) {
            // The reset clears any previous sort so sorting starts fresh. A deselected item leaves
            // the table unsorted.
            table.getSortableGenericTableModel().reset();
            table.getSortableGenericTableModel().sortColumn(column, false, true);
        } else {
            table.getSortableGenericTableModel().reset();
        }
    }
}
