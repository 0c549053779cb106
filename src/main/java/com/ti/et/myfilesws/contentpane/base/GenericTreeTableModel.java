/*
 * Table model for a JIDE tree table whose column layout comes from the one GenericRow passed to
 * the constructor: column classes, names and editability are all asked of that row, whatever row
 * or cell index is given. The model keeps one visibility flag per column. hideColumn and
 * showColumn change these flags, and getColumnCount counts the visible ones unless
 * setReturnAllColumnsCount(true) makes it report every column. getTableType maps the row's
 * subclass to one of the numeric table-type constants.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTableModel;
import com.ti.et.myfilesws.contentpane.computer.ComputerRow;
import com.ti.et.myfilesws.contentpane.hh.HHParentRow;
import com.ti.et.myfilesws.contentpane.hh.HHRow;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksRow;
import com.ti.et.myfilesws.contentpane.web.WebRow;

import java.awt.Color;

import javax.swing.event.TreeModelListener;

public class GenericTreeTableModel extends TreeTableModel<Row> implements StyleModel {

	private static final long serialVersionUID = 3589523753024111735L;

	/**
	 * Stores the listener under the TreeModelListener type in the model's inherited listener list.
	 */
	public void addTreeModelListener(TreeModelListener listener) {
        listenerList.add(TreeModelListener.class, listener);
    }



    public final int HOST_COMPUTER = 1;
    public final int DEVICE_HANDHELD = 2;
    public final int PARENT_HANDHELD = 3;
    public final int WEB_SERVER = 4;
    public final int MY_LINKS = 5;
    
    /**
     * One flag per column, all true after construction; only hideColumn and showColumn change
     * them.
     */
    public boolean[] columnsVisible;

    /**
     * The row's default column choices, kept separately and not copied into columnsVisible here.
     */
    public boolean[] columnsVisibleDefault;
    public GenericTreeTableModel(GenericRow row) {
		iRow=row;
		nColumns=iRow.getColumnsCount();
		initColumns();
	}

	/**
	 * Column total from the row, read once in the constructor before initColumns runs.
	 */
	int nColumns=0;

	  private void initColumns()
	  {
	    columnsVisibleDefault = iRow.getDefaultColumns();
	    columnsVisible = new boolean[iRow.getColumnsCount()];
	    for (int i = 0; i < nColumns; i++)
	    {
	      columnsVisible[i] = true;
	    }

	  }

	  @Override
    public int getColumnCount()
	  {
	    // Example: five columns with two hidden gives 3, or 5 while all-columns mode is on.
	    if (mReturnAllColumnsCount)
	    {
	      return nColumns;
	    }

	    int n = 0;
	    for (int i = 0; i < nColumns; i++)
	    {
	      if (columnsVisible[i])
	      {
	        n++;
	      }
	    }
	    return n;
	  }

	  public boolean[] getVisibleColumnArray()
	  {
		  return columnsVisible;
	  }

	  @Override
    public Object getValueAt(int rowIndex, int columnIndex)
	  {
	    return super.getValueAt(rowIndex, columnIndex);
	  }


	  private GenericRow iRow;

	  public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
		  return null;
	  }

	  public boolean isCellStyleOn() {
		  return true;
	  }

	  /**
	   * Each cell reports its column's class, so every cell in a column has the same type.
	   */
	  public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
		  return this.getColumnClass(columnIndex);
	  }



	@Override
	public Class<?> getColumnClass(int column)
	{
	  return iRow.getColumnClass(column);
	}

	@Override
	public String getColumnName(int column)
	{
		return iRow.getColumnName(column);
	}



	  public void hideColumn(int columnIndex)
	  {
	    columnsVisible[columnIndex] = false;
	  }

	  public void showColumn(int columnIndex)
	  {
	    columnsVisible[columnIndex] = true;
	  }

	  @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
	  {
		  super.setValueAt(value, rowIndex, columnIndex);
		  // Notifies table listeners of the changed cell after the inherited write.
		  fireTableCellUpdated(rowIndex, columnIndex);
	  }

	  @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
		  return iRow.getCellEditable(rowIndex, columnIndex);
	  }

	  /**
	   * Converts a column index to its position among the visible columns by subtracting the
	   * hidden columns before it. Example: col 3 with only column 1 hidden gives 2. The do-while
	   * always checks index 0, even when col is 0.
	   */
	  public int getInvisibleAtIndex(int col)
	  {

	    int index = 0;
	    int offset=0;
	    do
	    {
	      if (!columnsVisible[index])
	        offset++;

	    } while (++index < col);

	    return col - offset;

	  }

	public GenericRow getObject() {

		return iRow;
	}
	  
	 /**
	  * Shared light gray cell style, whose background is set once in the static block below.
	  */
	 static final Color BACKGROUND = new Color(247, 247, 247);
	 
	 static final CellStyle CELL_STYLE = new CellStyle();
	   
	 static {
			CELL_STYLE.setBackground( BACKGROUND );
	 }
	 
	 /**
	  * Returns 0 when the row is none of the listed subclasses.
	  */
	 public int getTableType()
	  {
	    if (iRow instanceof ComputerRow)
	      return HOST_COMPUTER;
	    else if (iRow instanceof HHRow)
	      return DEVICE_HANDHELD;
	    else if (iRow instanceof HHParentRow)
	      return PARENT_HANDHELD;
	    else if (iRow instanceof WebRow)
	      return WEB_SERVER;
	    else if (iRow instanceof MyLinksRow)
	      return MY_LINKS;
	    else
	      return 0;
	  }

	public void setReturnAllColumnsCount(boolean returnAllColumnsCount) {
		this.mReturnAllColumnsCount = returnAllColumnsCount;
	}

	private boolean mReturnAllColumnsCount = false;
}
