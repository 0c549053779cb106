/* Stand-in for the host application's document "send to class" action. No class listens, so the
 * socket is never open and sending does nothing. */
package com.ti.et.document.actions.controller.file;

import com.ti.et.phoenix.app.IApplication;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SendToClassAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	public SendToClassAction(IApplication app, String text)
	{
		super(text);
	}

	public SendToClassAction(IApplication app, String text, String filePath)
	{
		super(text);
	}

	public boolean isSocketOpen()
	{
		return false;
	}

	public void showNoAppListeningError()
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}
}
