/* Stand-in for the commercial Swing component suite's grid row: one line of a tree table. */
package com.jidesoft.grid;

/**
 * A row of a {@link TreeTableModel}: it hands out its cell values and knows its depth in the tree.
 */
public interface Row
{
	Object getValueAt(int columnIndex);

	void setValueAt(Object value, int columnIndex);

	/**
	 * @return 0 for a top-level row, one more for each ancestor
	 */
	int getLevel();
}
