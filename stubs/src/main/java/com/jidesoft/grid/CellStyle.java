/* Stand-in for the commercial Swing component suite's grid: the look of a single cell. */
package com.jidesoft.grid;

import java.awt.Color;

/**
 * Style of a cell; the stand-in table does not apply it.
 */
public class CellStyle
{
	public void setBackground(Color background)
	{
	}
}
