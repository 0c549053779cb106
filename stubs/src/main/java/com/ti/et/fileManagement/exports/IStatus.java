/* Stand-in for the host application's file-management library: the outcome of an operation (an error resource key, or null). */
package com.ti.et.fileManagement.exports;

public interface IStatus
{
	String getError();
}
