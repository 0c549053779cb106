/* Stand-in for the commercial Swing component suite's grid: the model behind a tree table. */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over the flat list of visible rows: the children of an expanded row follow it, one
 * level deeper. Cell values come from the rows themselves.
 */
public abstract class TreeTableModel<R extends Row> extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	private final List<R> rows = new ArrayList<R>();

	/**
	 * @return the live list of visible rows, expanded children included
	 */
	public List<R> getRows()
	{
		return rows;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	/**
	 * @return the row at that index, or null when the index is out of range
	 */
	public R getRowAt(int rowIndex)
	{
		return rowIndex >= 0 && rowIndex < rows.size() ? rows.get(rowIndex) : null;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Row row = getRowAt(rowIndex);
		return row == null ? null : row.getValueAt(columnIndex);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		Row row = getRowAt(rowIndex);
		if (row != null)
		{
			row.setValueAt(value, columnIndex);
		}
	}

	public void addRow(R row)
	{
		adopt(row, null);
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	@SuppressWarnings("unchecked")
	public void addRows(List<?> newRows)
	{
		if (newRows == null || newRows.isEmpty())
		{
			return;
		}
		int first = rows.size();
		for (Object row : newRows)
		{
			adopt(row, null);
			rows.add((R) row);
		}
		fireTableRowsInserted(first, rows.size() - 1);
	}

	/**
	 * Removes the row together with its visible descendants.
	 */
	public void removeRow(R row)
	{
		int index = indexOf(row);
		if (index >= 0)
		{
			removeRange(index, descendantsEnd(index));
		}
	}

	/**
	 * Expands the row, inserting its children after it, or collapses it, removing its visible
	 * descendants. Rows without children, or not in the model, are left alone.
	 */
	@SuppressWarnings("unchecked")
	public void expandRow(Row row, boolean expand)
	{
		int index = indexOf(row);
		if (index < 0 || !(row instanceof AbstractExpandableRow))
		{
			return;
		}
		AbstractExpandableRow parent = (AbstractExpandableRow) row;
		if (parent.isExpanded() == expand)
		{
			return;
		}
		if (!expand)
		{
			int end = descendantsEnd(index);
			for (int i = index + 1; i < end; i++)
			{
				if (rows.get(i) instanceof AbstractExpandableRow)
				{
					((AbstractExpandableRow) rows.get(i)).setExpanded(false);
				}
			}
			parent.setExpanded(false);
			removeRange(index + 1, end);
			fireTableRowsUpdated(index, index);
			return;
		}
		if (!parent.hasChildren())
		{
			return;
		}
		List<?> children = parent.getChildren();
		parent.setExpanded(true);
		List<R> added = new ArrayList<R>();
		if (children != null)
		{
			for (Object child : children)
			{
				adopt(child, parent);
				added.add((R) child);
			}
		}
		rows.addAll(index + 1, added);
		fireTableRowsUpdated(index, index);
		if (!added.isEmpty())
		{
			fireTableRowsInserted(index + 1, index + added.size());
		}
	}

	/**
	 * Tells the views that every row may have changed.
	 */
	public void refresh()
	{
		fireTableDataChanged();
	}

	private void adopt(Object row, AbstractExpandableRow parent)
	{
		if (row instanceof AbstractExpandableRow)
		{
			AbstractExpandableRow expandable = (AbstractExpandableRow) row;
			expandable.setTreeTableModel(this);
			if (parent != null)
			{
				expandable.setParent(parent);
			}
		}
	}

	private int indexOf(Row row)
	{
		for (int i = 0; i < rows.size(); i++)
		{
			if (rows.get(i) == row)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return the index just past the rows below the given one that sit deeper than it
	 */
	private int descendantsEnd(int index)
	{
		int level = rows.get(index).getLevel();
		int end = index + 1;
		while (end < rows.size() && rows.get(end).getLevel() > level)
		{
			end++;
		}
		return end;
	}

	private void removeRange(int from, int to)
	{
		if (to > from)
		{
			rows.subList(from, to).clear();
			fireTableRowsDeleted(from, to - 1);
		}
	}
}
