/* Stand-in for the handheld connection library: the checked exception of handheld and lesson-bundle operations. */
package com.ti.eps.pxconnect.app;

public class DeviceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DeviceException(String message)
	{
		super(message);
	}
}
