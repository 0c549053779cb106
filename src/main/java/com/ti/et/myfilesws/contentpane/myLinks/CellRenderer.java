/*
 * Holds no state or behaviour beyond a package-visible no-argument constructor.
 */
package com.ti.et.myfilesws.contentpane.myLinks;

public class CellRenderer {
	CellRenderer(){}

}
