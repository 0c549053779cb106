/*
 * Empty holder class with only a package-visible constructor.
 */
package com.ti.et.myfilesws.contentpane.computer;

public class CellRenderer
{	
	
	CellRenderer() 
	{
	}
}
