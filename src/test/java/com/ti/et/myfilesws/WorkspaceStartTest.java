package com.ti.et.myfilesws;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;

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
		app.getLeftViewer().getMyContentManager().addShortcut(folder.getPath(), true);

		Workspace.waitFor("the folder's rows", () -> {
			ContentPaneManager cpm = app.getContentPaneManager();
			if (cpm.getCurrentPane() != cpm.getContentPane(ContentPaneManager.COMPUTERCP))
			{
				return false;
			}
			GenericTreeTable table = cpm.getCurrentPane().getTreeTable();
			return Workspace.names(table).contains("alpha.tns") && Workspace.names(table).contains("beta");
		});
	}
}
