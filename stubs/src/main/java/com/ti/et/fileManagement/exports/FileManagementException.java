/* Stand-in for the host application's file-management library: the checked exception of file operations. */
package com.ti.et.fileManagement.exports;

public class FileManagementException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FileManagementException(String message)
	{
		super(message);
	}
}
