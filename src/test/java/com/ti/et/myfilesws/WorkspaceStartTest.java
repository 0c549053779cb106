/*
 * Starts the shared workspace and checks that its frame shows and that the computer pane lists a
 * new folder's file and subfolder.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class WorkspaceStartTest
{
	@Test
	public void startShowsTheWorkspaceAndTheComputerPaneListsAFolder() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		assertTrue(app.getMainFrame().isShowing());
		assertNotNull(app.getMainFrame().getJMenuBar());
		assertNotNull(app.getLeftViewer().getMyContentNode());

		File folder = Workspace.newFolder("start");
		assertTrue(new File(folder, "alpha.tns").createNewFile());
		assertTrue(new File(folder, "beta").mkdir());
		// Both the .tns file and the plain subfolder must be listed, with nothing else, within
		// waitFor's 20 seconds.
		Workspace.show(folder, "alpha.tns", "beta");
	}
}
