/* Stand-in for the handheld connectivity library's "install OS" action. No OS is installed. */
package com.ti.eps.pxconnect.gui.actions;

import com.ti.et.education.commproxy.INodeID;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class InstallOSAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	public static void installOS(String osFileName)
	{
	}

	public void setMultipleSelectedDevices(List<INodeID> devices)
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}
}
