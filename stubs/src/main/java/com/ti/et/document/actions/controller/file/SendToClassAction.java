/* Stand-in for the host application's document "send to class" action: the class listens while a class session is
 * current, and the document at the given path goes to that session; with no class listening it tells the user. */
package com.ti.et.document.actions.controller.file;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.phoenix.app.IApplication;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class SendToClassAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	private final IApplication app;

	private final String filePath;

	public SendToClassAction(IApplication app, String text)
	{
		this(app, text, null);
	}

	public SendToClassAction(IApplication app, String text, String filePath)
	{
		super(text);
		this.app = app;
		this.filePath = filePath;
	}

	public boolean isSocketOpen()
	{
		return ClassSession.getCurrent() != null;
	}

	public void showNoAppListeningError()
	{
		JOptionPane.showMessageDialog(app.getMainFrame(), app.getResourceManager().lookupMessage("Error.Send2Class.noAppListening.text"),
				app.getResourceManager().lookupMessage("Error.Send2Class.noAppListening.title"), JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		ClassSession session = ClassSession.getCurrent();
		if (session != null && filePath != null)
		{
			session.receive(Collections.singletonList(new File(filePath)));
		}
	}
}
