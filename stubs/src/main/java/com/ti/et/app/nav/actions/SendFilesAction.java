/* Stand-in for the classroom navigator's "send files to class" action. There is no class to send to. */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class SendFilesAction extends NavigatorBaseAbstractAction
{
	private static final long serialVersionUID = 1L;

	public SendFilesAction(IResourceManagement resourceManagement, String key)
	{
		super(resourceManagement, key);
	}

	public void sendFiles(SendableToClassList files)
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}
}
