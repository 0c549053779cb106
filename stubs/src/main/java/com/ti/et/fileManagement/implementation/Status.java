/* Stand-in for the host application's file-management library: the outcome of an operation, holding an error resource key. */
package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IStatus;

public class Status implements IStatus
{
	private String error;
	private boolean errorOccured;

	public Status(String error)
	{
		this.error = error;
	}

	public String getError()
	{
		return error;
	}

	/** Records an error, which errorOccured then reports. */
	public void setError(String error)
	{
		this.error = error;
		errorOccured = true;
	}

	public boolean errorOccured()
	{
		return errorOccured;
	}
}
