package com.ti.et.myfilesws.contentpane.base;

/**
 * A view backed by a tree table of rows.
 */
public interface IObjectView
{
	/**
	 * The table that holds the rows this view shows.
	 */
	GenericTreeTable getTreeTable();
}
