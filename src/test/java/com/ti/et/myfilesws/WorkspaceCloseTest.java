/*
 * Checks that closing the workspace as the host does, then starting it again, keeps three things:
 * the computer pane's hidden column, its sort on the Type column and the "show all" file filter.
 * The test fills a temporary folder with one document and one text file and changes all three
 * settings on the event thread. It then calls Workspace.restart and reads the settings back from
 * the new application's computer pane and file manager.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.view.MyFilesMenuBar;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.junit.Test;

/**
 * Closing the workspace as the host does keeps the layout of the tables and the filter for the
 * next start.
 */
public class WorkspaceCloseTest
{
	/** The model index of the Type column. */
	private static final int TYPE = 3;

	private MyFilesApplication app;

	@Test
	public void closingKeepsTheHiddenColumnTheSortAndTheFilterForTheNextStart() throws Exception
	{
		app = Workspace.start();
		File folder = Workspace.newFolder("close");
		Workspace.tns(folder, "doc.tns");
		Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
		FileTreeTable table = Workspace.show(folder, "doc.tns");

		runUntilRows("action.myfiles.contentPane.filterBy.submenu.showAll", table, "doc.tns", "notes.txt");
		Workspace.onEdt(() -> {
			// As in Workspace.select, the table is made the focused component before the menu
			// bar's column submenu is used.
			app.getFocusManager().setCurrentFocusedComponent(table);
			MyFilesMenuBar menuBar = (MyFilesMenuBar) app.getPerspective().getMenuBar();
			menuBar.updateShowColumnsSubmenu();
			JMenu columns = (JMenu) menuBar.myfilesMenuItemMap.get("action.myfiles.contentPane.showColumns");
			Workspace.find(columns.getPopupMenu(), JCheckBoxMenuItem.class, i -> "Size".equals(i.getText())).doClick();
			// Two toggles on the same column: the first sorts ascending and the second flips it to
			// descending, which is the state checked after the restart.
			table.getRowSorter().toggleSortOrder(TYPE);
			table.getRowSorter().toggleSortOrder(TYPE);
			return null;
		});

		// Before starting again, restart turns the supported-only filter back on, so the false
		// checked below can only come from what the close saved.
		app = Workspace.restart();
		GenericTreeTable restored = app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERCP).getTreeTable();
		assertFalse(app.getFileManager().isNspireSupportedOnly());
		// Only the second entry is expected false, the column hidden through the Size check box
		// above.
		assertEquals("[true, false, true, true]", Arrays.toString(restored.getTableModel().getVisibleColumnArray()));
		assertTrue(restored.getSortableGenericTableModel().isColumnSorted(TYPE));
		assertFalse(restored.getSortableGenericTableModel().isColumnAscending(TYPE));
	}

	/** Runs the action again while a refresh still running drops the one it asks for. */
	private void runUntilRows(final String key, final GenericTreeTable table, final String... names) throws Exception
	{
		// Each poll on the event thread either finds exactly the wanted rows or fires the action
		// once more and reports false. waitFor then sleeps 50 ms and gives up after 20 seconds.
		Workspace.waitFor("the rows " + Arrays.toString(names), () -> {
			java.util.List<String> shown = Workspace.names(table);
			if (shown.size() == names.length && shown.containsAll(Arrays.asList(names)))
			{
				return true;
			}
			Workspace.action(key).actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, key));
			return false;
		});
	}
}
