/* Stand-in for the classroom network's empty communication proxy: no node types, no nodes. */
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;

import java.util.Collections;
import java.util.List;

public final class NullNavNetCommProxy implements ICommProxy
{
	private static final NullNavNetCommProxy INSTANCE = new NullNavNetCommProxy();

	private NullNavNetCommProxy()
	{
	}

	public static NullNavNetCommProxy getInstance()
	{
		return INSTANCE;
	}

	@Override
	public byte[] getSupportedNodesTypeCodes()
	{
		return new byte[0];
	}

	@Override
	public void addNodeConnectionListener(INodeConnectionListener listener)
	{
	}

	@Override
	public List<INodeID> getConnectedNodes()
	{
		return Collections.emptyList();
	}
}
