/* Stand-in for the classroom network's transfer status holder. */
package com.ti.et.navnetcommproxy;

public class ProgressStatus
{
	public boolean errorOccured()
	{
		return false;
	}

	public String getError()
	{
		return null;
	}
}
