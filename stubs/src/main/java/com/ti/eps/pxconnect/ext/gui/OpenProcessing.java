/* Stand-in for the handheld connectivity library's document open processing: it hands the
 * documents to the host's document workspace and tells the user when one cannot be opened. */
package com.ti.eps.pxconnect.ext.gui;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.DocumentApplication;
import com.ti.et.phoenix.exceptions.BadDocumentException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public final class OpenProcessing
{
	private static final Logger LOG = Logger.getLogger(OpenProcessing.class.getName());
	private static final OpenProcessing INSTANCE = new OpenProcessing();

	private OpenProcessing()
	{
	}

	public static OpenProcessing getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return true when the files were opened
	 */
	public boolean doOpenProcessing(IPXFile[] files)
	{
		DocumentApplication documents = (DocumentApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
		try
		{
			for (IPXFile file : files)
			{
				documents.open(((PXFile) file).getFile());
			}
			return true;
		}
		catch (BadDocumentException e)
		{
			LOG.log(Level.WARNING, "Document not opened", e);
			JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
