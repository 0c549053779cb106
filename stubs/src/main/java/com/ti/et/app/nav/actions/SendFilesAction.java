/* Stand-in for the classroom navigator's "send files to class" action. Its files go to the current class session;
 * chosen from a menu, it runs the My Files "send selected to class" action when the selection can be sent, and it is
 * enabled as that action is. */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SendFilesAction extends NavigatorBaseAbstractAction
{
	private static final long serialVersionUID = 1L;

	public SendFilesAction(IResourceManagement resourceManagement, String key)
	{
		super(resourceManagement, key);
	}

	public void sendFiles(SendableToClassList files)
	{
		ClassSession session = ClassSession.getCurrent();
		if (session != null)
		{
			session.receive(files.getFiles());
		}
	}

	/** Enabled as the My Files action is. */
	@Override
	public boolean isEnabled()
	{
		Action sendSelected = getSendSelected();
		return sendSelected instanceof SendSelectedFilesAction && sendSelected.isEnabled();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Action sendSelected = getSendSelected();
		if (sendSelected instanceof SendSelectedFilesAction && ((SendSelectedFilesAction) sendSelected).checkForValidSelectionAndSession())
		{
			sendSelected.actionPerformed(e);
		}
	}

	private static Action getSendSelected()
	{
		return Application.getINSTANCE().getAppDelegateManager().getDelegate("myfiles").getActionManager()
				.getAction("action.navigatorws.file.sendToClass");
	}
}
