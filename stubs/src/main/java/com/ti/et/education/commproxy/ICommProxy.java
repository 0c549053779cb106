/* Stand-in for the classroom network's communication proxy. */
package com.ti.et.education.commproxy;

import java.util.List;

public interface ICommProxy
{
	byte[] getSupportedNodesTypeCodes();

	void addNodeConnectionListener(INodeConnectionListener listener);

	List<INodeID> getConnectedNodes();
}
