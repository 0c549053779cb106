package com.ti.et.myfilesws.view;

/**
 * Told by MyFilesPerspective when it builds a new working area.
 */
public interface IMyFilesPerspectiveWorkingAreaChanged
{
	/**
	 * @param oldArea the previous working area, or null the first time
	 * @param newArea the working area now in place
	 */
	void myFilesPerspectiveWorkingAreaChanged(MyFilesWorkingArea oldArea, MyFilesWorkingArea newArea);
}
