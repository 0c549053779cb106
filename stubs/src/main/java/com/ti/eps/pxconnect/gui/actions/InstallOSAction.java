/* Stand-in for the handheld connectivity library's "install OS" action: the OS file is chosen in a file dialog and
 * the install is only logged; no OS is installed. */
package com.ti.eps.pxconnect.gui.actions;

import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.education.commproxy.INodeID;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class InstallOSAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(InstallOSAction.class.getName());

	/** Installs the OS file on the connected handheld. */
	public static void installOS(String osFileName)
	{
		LOG.info("Install OS " + osFileName + " on " + PXConnectApp.getInstance().connectedDevice());
	}

	public void setMultipleSelectedDevices(List<INodeID> devices)
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("OS", SupportedFileTypes.OS_EXTENSION.substring(1)));
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			installOS(chooser.getSelectedFile().getPath());
		}
	}
}
