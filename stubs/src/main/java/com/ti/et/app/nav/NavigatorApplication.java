/* Stand-in for the host application's classroom navigator workspace: its action manager answers the navigator
 * actions that the My Files menus and toolbar show. Begin/End Class starts and ends the class session stand-in,
 * Send to Class sends the My Files selection to it, the transfer tool entry opens the transfer tool; the others do nothing. */
package com.ti.et.app.nav;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.event.ActionEvent;

public class NavigatorApplication extends AbstractApplication
{
	private static final String[] PLAIN_KEYS = { "action.navigatorws.file.quickPoll", "action.navigatorws.file.networkMgr",
			"action.navigatorws.window.screenCapture", "action.navigatorws.classroom.pauseResumeClass" };

	private final AppActionManager actionManager = new AppActionManager();

	public NavigatorApplication()
	{
		IResourceManagement res = getResourceManager();
		for (String key : PLAIN_KEYS)
		{
			actionManager.putAction(key, new NavAction(res, key));
		}
		actionManager.putAction("action.navigatorws.classroom.beginEndClass", new NavAction(res, "action.navigatorws.classroom.beginEndClass")
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ClassSession.setCurrent(ClassSession.getCurrent() == null ? new ClassSession() : null);
			}
		});
		actionManager.putAction("action.navigatorws.file.launchTT", new NavAction(res, "action.navigatorws.file.launchTT")
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				TransferTool.getInstance().launchTransferTool();
			}
		});
		actionManager.putAction("action.navigatorws.file.sendToClass", new SendFilesAction(res, "action.navigatorws.file.sendToClass"));
		actionManager.putAction("action.navigatorws.tools.sendToClass", new SendFilesAction(res, "action.navigatorws.tools.sendToClass"));
	}

	@Override
	public Application getParentApp()
	{
		return Application.getINSTANCE();
	}

	@Override
	public IResourceManagement getResourceManager()
	{
		return getParentApp().getResourceManager();
	}

	@Override
	public IActionManager getActionManager()
	{
		return actionManager;
	}

	private static class NavAction extends NavigatorBaseAbstractAction
	{
		private static final long serialVersionUID = 1L;

		NavAction(IResourceManagement res, String key)
		{
			super(res, key);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	}
}
