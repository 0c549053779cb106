/* Stand-in for the classroom network's node (connected handheld) id. */
package com.ti.et.education.commproxy;

public interface INodeID
{
}
