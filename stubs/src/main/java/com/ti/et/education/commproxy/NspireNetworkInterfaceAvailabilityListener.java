/* Stand-in for the host application's listener told when a network interface for handhelds
 * becomes available. */
package com.ti.et.education.commproxy;

public interface NspireNetworkInterfaceAvailabilityListener
{
	void nspireNetworkInterfaceAvailable(ICommProxy commProxy);

	void nspireNetworkInterfaceInitException(String exceptionMessage, Throwable e);
}
