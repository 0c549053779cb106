/* Stand-in for the commercial Swing component suite's grid: a table model that gives cell styles. */
package com.jidesoft.grid;

/**
 * A table model that may give a style for each cell.
 */
public interface StyleModel
{
	CellStyle getCellStyleAt(int rowIndex, int columnIndex);

	boolean isCellStyleOn();
}
