/* Stand-in for the host application's network layer. There is no network: the proxy is the empty
 * one and no interface ever becomes available. */
package com.ti.et.phoenix.network;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.NspireNetworkInterfaceAvailabilityListener;
import com.ti.et.navnetcommproxy.NullNavNetCommProxy;

public final class Network
{
	private static final Network INSTANCE = new Network();

	private Network()
	{
	}

	public static Network getInstance()
	{
		return INSTANCE;
	}

	public ICommProxy getCommproxy()
	{
		return NullNavNetCommProxy.getInstance();
	}

	public void addNspireNetworkInterfaceAvailabilityListener(NspireNetworkInterfaceAvailabilityListener listener)
	{
	}
}
