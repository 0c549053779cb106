package com.ti.et.myfilesws.view;

/**
 * Carries a result out of a worker thread.
 */
public class ObjectHolder
{
	/** The value stored by the worker; null until it stores one. */
	public Object theObject;
}
