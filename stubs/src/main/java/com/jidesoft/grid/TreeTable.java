/* Stand-in for the commercial Swing component suite's grid: a table that shows a tree of rows. */
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * A JTable over a {@link TreeTableModel}. The first model column is indented 16 pixels per level and
 * starts with an expander triangle for rows that have children; pressing the triangle toggles the row.
 */
public class TreeTable extends JTable
{
	private static final long serialVersionUID = 1L;

	/** Indentation per tree level, which is also the width of the expander. */
	private static final int INDENT = 16;

	private final Expander expander = new Expander();

	public TreeTable(TableModel model)
	{
		super(model);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				Row treeRow = getRowAt(row);
				if (SwingUtilities.isLeftMouseButton(e) && treeRow != null && convertColumnIndexToModel(column) == 0)
				{
					int x = e.getX() - getCellRect(row, column, false).x - treeRow.getLevel() * INDENT;
					if (x >= 0 && x < INDENT)
					{
						toggleRow(treeRow);
					}
				}
			}
		});
	}

	/**
	 * @return the row shown at that view index, or null
	 */
	public Row getRowAt(int rowIndex)
	{
		if (rowIndex < 0 || rowIndex >= getRowCount() || !(getModel() instanceof TreeTableModel))
		{
			return null;
		}
		return ((TreeTableModel<?>) getModel()).getRowAt(convertRowIndexToModel(rowIndex));
	}

	public void expandRow(int rowIndex)
	{
		Row row = getRowAt(rowIndex);
		if (row instanceof AbstractExpandableRow && !((AbstractExpandableRow) row).isExpanded())
		{
			setRowExpanded((AbstractExpandableRow) row, true);
		}
	}

	/**
	 * Collapses the row when it is expanded, expands it otherwise.
	 */
	public void toggleRow(Row row)
	{
		if (row instanceof AbstractExpandableRow)
		{
			AbstractExpandableRow expandable = (AbstractExpandableRow) row;
			setRowExpanded(expandable, !expandable.isExpanded());
		}
	}

	private void setRowExpanded(AbstractExpandableRow row, boolean expand)
	{
		if (!(getModel() instanceof TreeTableModel) || (expand && !row.hasChildren()))
		{
			return;
		}
		TreeExpansionEvent event = new TreeExpansionEvent(this, new TreePath(row));
		try
		{
			for (TreeWillExpandListener l : listenerList.getListeners(TreeWillExpandListener.class))
			{
				if (expand)
				{
					l.treeWillExpand(event);
				}
				else
				{
					l.treeWillCollapse(event);
				}
			}
		}
		catch (ExpandVetoException e)
		{
			return;
		}
		((TreeTableModel<?>) getModel()).expandRow(row, expand);
		for (TreeExpansionListener l : listenerList.getListeners(TreeExpansionListener.class))
		{
			if (expand)
			{
				l.treeExpanded(event);
			}
			else
			{
				l.treeCollapsed(event);
			}
		}
	}

	public void scrollRowToVisible(int rowIndex)
	{
		if (rowIndex >= 0 && rowIndex < getRowCount())
		{
			scrollRectToVisible(getCellRect(rowIndex, 0, true));
		}
	}

	public void addTreeExpansionListener(TreeExpansionListener l)
	{
		listenerList.add(TreeExpansionListener.class, l);
	}

	public void addTreeWillExpandListener(TreeWillExpandListener l)
	{
		listenerList.add(TreeWillExpandListener.class, l);
	}

	/**
	 * Rows always keep the model's order.
	 */
	public void setSortingEnabled(boolean sortingEnabled)
	{
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		Component cell = super.prepareRenderer(renderer, row, column);
		Row treeRow = getRowAt(row);
		if (treeRow == null || convertColumnIndexToModel(column) != 0)
		{
			return cell;
		}
		expander.set(cell, treeRow);
		return expander;
	}

	/**
	 * Keeps the editor of the first column clear of the indentation and the expander.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e)
	{
		boolean editing = super.editCellAt(row, column, e);
		Row treeRow = getRowAt(row);
		if (editing && treeRow != null && convertColumnIndexToModel(column) == 0 && getEditorComponent() != null)
		{
			int indent = (treeRow.getLevel() + 1) * INDENT;
			Rectangle r = getEditorComponent().getBounds();
			getEditorComponent().setBounds(r.x + indent, r.y, Math.max(0, r.width - indent), r.height);
		}
		return editing;
	}

	/**
	 * Paints the indentation and the expander, then the renderer's component beside them.
	 */
	private static class Expander extends JComponent
	{
		private static final long serialVersionUID = 1L;

		private Component cell;
		private int level;
		private boolean expandable;
		private boolean expanded;

		void set(Component cell, Row row)
		{
			this.cell = cell;
			level = row.getLevel();
			expandable = row instanceof AbstractExpandableRow && ((AbstractExpandableRow) row).hasChildren();
			expanded = expandable && ((AbstractExpandableRow) row).isExpanded();
			if (cell.getParent() != this)
			{
				removeAll();
				add(cell);
			}
		}

		@Override
		public String getToolTipText(MouseEvent e)
		{
			return cell instanceof JComponent ? ((JComponent) cell).getToolTipText() : null;
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			int indent = (level + 1) * INDENT;
			cell.setBounds(indent, 0, Math.max(0, getWidth() - indent), getHeight());
			Color background = cell.getBackground();
			if (cell.isOpaque() && background != null)
			{
				g.setColor(background);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			if (expandable)
			{
				g.setColor(cell.getForeground() != null ? cell.getForeground() : Color.DARK_GRAY);
				int x = level * INDENT + 4;
				int y = getHeight() / 2;
				if (expanded)
				{
					g.fillPolygon(new int[] {x, x + 8, x + 4}, new int[] {y - 2, y - 2, y + 3}, 3);
				}
				else
				{
					g.fillPolygon(new int[] {x + 1, x + 1, x + 6}, new int[] {y - 4, y + 4, y}, 3);
				}
			}
		}
	}
}
