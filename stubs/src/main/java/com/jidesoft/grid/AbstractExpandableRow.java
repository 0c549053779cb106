/* Stand-in for the commercial Swing component suite's grid: a tree table row that can have children. */
package com.jidesoft.grid;

import java.util.List;

/**
 * A row with a parent, an optional list of children and an expanded flag. Subclasses may list their
 * children lazily by overriding {@link #getChildren()} and {@link #hasChildren()}.
 */
public abstract class AbstractExpandableRow implements Row
{
	private Row parent;
	private List<?> children;
	private boolean expanded;
	private TreeTableModel<?> treeTableModel;

	public void setValueAt(Object value, int columnIndex)
	{
	}

	public int getLevel()
	{
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public Row getParent()
	{
		return parent;
	}

	public void setParent(Row parent)
	{
		this.parent = parent;
	}

	public List<?> getChildren()
	{
		return children;
	}

	public void setChildren(List<?> children)
	{
		this.children = children;
		if (children != null)
		{
			for (Object child : children)
			{
				if (child instanceof AbstractExpandableRow)
				{
					((AbstractExpandableRow) child).setParent(this);
				}
			}
		}
	}

	public boolean hasChildren()
	{
		return getChildrenCount() > 0;
	}

	public int getChildrenCount()
	{
		List<?> list = getChildren();
		return list == null ? 0 : list.size();
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	/**
	 * @return the model this row was last added to, or null
	 */
	public TreeTableModel<?> getTreeTableModel()
	{
		return treeTableModel;
	}

	void setTreeTableModel(TreeTableModel<?> model)
	{
		treeTableModel = model;
	}
}
