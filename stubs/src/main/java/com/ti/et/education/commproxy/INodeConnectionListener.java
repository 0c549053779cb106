/* Stand-in for the classroom network's node connection listener. */
package com.ti.et.education.commproxy;

public interface INodeConnectionListener
{
	void nodeConnected(INodeID nodeID);

	void nodeDisconnected(INodeID nodeID);

	void unsupportedNodeConnected(IUnsupportedNodeID unsupportedNode);

	void unsupportedNodeDisconnected(IUnsupportedNodeID unsupportedNode);
}
