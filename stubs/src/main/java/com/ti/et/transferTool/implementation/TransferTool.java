/* Stand-in for the host application's transfer tool (sends files to many connected handhelds).
 * It is a window that lists the files it was given; it never sends. */
package com.ti.et.transferTool.implementation;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.transfertool.TransferToolListener;
import com.ti.et.transfertool.TransferToolWrapper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class TransferTool extends JFrame
{
	private static final long serialVersionUID = 1L;

	private static TransferTool instance;

	private final DefaultListModel<File> files = new DefaultListModel<File>();

	/**
	 * Updates the status of a transfer in progress.
	 */
	public class UpdaterForStatus
	{
	}

	private TransferTool(Frame owner)
	{
		super("Transfer Tool");
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		getContentPane().add(new JLabel("Files to send:"), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JList<File>(files)), BorderLayout.CENTER);
		setSize(480, 320);
		setLocationRelativeTo(owner);
	}

	public static synchronized void configure(Frame mainFrame, String prefsFolder, TransferToolWrapper wrapper, ICommProxy commProxy)
	{
		if (instance == null)
		{
			instance = new TransferTool(mainFrame);
		}
	}

	public static synchronized TransferTool getInstance()
	{
		if (instance == null)
		{
			instance = new TransferTool(null);
		}
		return instance;
	}

	public static synchronized boolean isTransferToolOpen()
	{
		return instance != null && instance.isVisible();
	}

	/**
	 * @return 0, the mode in which files are sent
	 */
	public int getMode()
	{
		return 0;
	}

	public void launchTransferTool()
	{
		setVisible(true);
		toFront();
	}

	public void addFiles(File[] newFiles)
	{
		for (File file : newFiles)
		{
			files.addElement(file);
		}
	}

	public boolean isTransferToolSending()
	{
		return false;
	}

	public void addTransferToolChangeStateListener(TransferToolListener listener)
	{
	}
}
