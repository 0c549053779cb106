/* Stand-in for the classroom network's id of a handheld reached through the class network. */
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.INodeID;

public class NavNetNodeID implements INodeID
{
}
