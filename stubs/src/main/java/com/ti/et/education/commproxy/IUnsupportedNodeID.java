/* Stand-in for the classroom network's id of a node it cannot talk to. */
package com.ti.et.education.commproxy;

public interface IUnsupportedNodeID
{
}
