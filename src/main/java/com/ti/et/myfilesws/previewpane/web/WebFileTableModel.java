/*
 * A read-only, single-column table model whose rows are the given files, each shown as a JLabel
 * with the file name as text and tooltip and the file's icon. The labels are built once in the
 * constructor; listener registration and setValueAt do nothing, so the table never hears of
 * changes. A null file array gives zero rows.
 */
package com.ti.et.myfilesws.previewpane.web;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class WebFileTableModel implements TableModel
{

	/**
	 * Table Model to display Files in a table.
	 */
	IFile[] mFiles;

	String[] columns =
	{ "Files" };
	JLabel[] mLabels;

	private static final Logger LOG = Logger.getLogger(WebFileTableModel.class
		.getName());

	public WebFileTableModel(IFile[] files)
	{
		if (files != null)
		{
			// The array is copied, so later changes to the caller's array don't change the rows;
			// the IFile elements themselves are shared.
			mFiles = files.clone();
			mLabels = new JLabel[mFiles.length];
			int index = 0;
			for (IFile file : files)
			{
				mLabels[index] = new JLabel(file.getName());
				mLabels[index].setToolTipText(file.getName());
				try
				{
					// If the icon can't be read, the error is logged and that label keeps only its
					// name.
					mLabels[index].setIcon(file.getIcon());
				}
				catch (FileManagementException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				index++;
			}
		}
	}

	
	public void addTableModelListener(TableModelListener listener)
	{
	}

	
	public Class<?> getColumnClass(int col)
	{
		// Takes the class from row 0's value, so it relies on the model having at least one row.
		return getValueAt(0, col).getClass();
	}

	
	public int getColumnCount()
	{
		return columns.length;
	}

	
	public String getColumnName(int col)
	{
		return columns[col];
	}

	
	public int getRowCount()
	{
		if (mFiles != null)
		{
			return mFiles.length;
		}
		return 0;
	}

	
	public Object getValueAt(int row, int col)
	{
		// Any column other than 0 yields null.
		JLabel labelObj = null;
		// only one column right now...
		if (col == 0)
		{
			labelObj = mLabels[row];
		}
		return labelObj;
	}

	
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	
	public void removeTableModelListener(TableModelListener listener)
	{
	}

	
	public void setValueAt(Object obj, int row, int col)
	{
	}

	public IFile getFile(int row)
	{
		if (mFiles != null)
		{
			// The row must lie within 0 to getRowCount()-1, or the array access throws.
			return mFiles[row];
		}
		return null;
	}

}
