/*
 * Drives one lesson bundle session end to end through the My Files actions: it creates an empty
 * bundle, bundles two selected .tns files, adds a text file through the file chooser, and packages
 * the result as a zip. Each step is checked from outside, by the names in the file table, by
 * members() reading the bundle preview's own table, and by the files on disk. The table field is
 * set before members() is called, because members() selects rows in it.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.previewpane.view.PreviewLB;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * The lesson bundle jobs run through their actions on the computer pane: a bundle is a folder with
 * the bundle extension, shown by the bundle preview with its members and their size.
 */
public class LessonBundleJobsTest
{
	/**
	 * Set by the test and read by members(), which needs the same application and file table.
	 */
	private MyFilesApplication app;
	private FileTreeTable table;

	@Test
	public void newBundleBundleFromSelectedAddFilesAndPackage() throws Exception
	{
		app = Workspace.start();
		Workspace.showMyFiles(app);
		File folder = Workspace.newFolder("bundles");
		Workspace.tns(folder, "a.tns");
		Workspace.tns(folder, "b.tns");
		File notes = new File(folder, "notes.txt");
		// Writes 4096 bytes so that, once this file is added, the bundle preview can be checked
		// for a size label reading 4 KB.
		Files.write(notes.toPath(), new byte[4096]);
		table = Workspace.show(folder, "a.tns", "b.tns");

		Workspace.select(table);
		Workspace.run("action.myfiles.newLB");
		// The first new bundle takes the default name, so the bundle made from the selection below
		// gets the numbered name Lesson Bundle (2).tilb.
		File empty = new File(folder, "Lesson Bundle.tilb");
		Workspace.waitFor("the new bundle", () -> empty.isDirectory() && Workspace.names(table).contains("Lesson Bundle.tilb"));
		// Cancelling a name editor left open on the new row keeps the default name, so later
		// lookups by that name still match.
		Workspace.onEdt(() -> {
			if (table.isEditing())
			{
				table.getCellEditor().cancelCellEditing();
			}
			return null;
		});
		assertEquals(Collections.emptyList(), members("Lesson Bundle.tilb"));

		Workspace.select(table, "a.tns", "b.tns");
		Workspace.run("action.myfiles.contentPane.createLessonBundleFromSelected");
		File bundle = new File(folder, "Lesson Bundle (2).tilb");
		Workspace.waitFor("the bundle of the selected files", () -> Workspace.names(table).contains("Lesson Bundle (2).tilb"));
		// The bundle from the selection opens with its name in an editor; the wait checks that the
		// edited row holds this bundle before the edit is cancelled.
		Workspace.waitFor("the new bundle's name in edit", () -> table.isEditing()
				&& "Lesson Bundle (2).tilb".equals(((IFile) table.getValueAt(table.getEditingRow(), 0)).getName()));
		Workspace.onEdt(() -> {
			table.getCellEditor().cancelCellEditing();
			return null;
		});
		assertEquals(Arrays.asList("a.tns", "b.tns"), members("Lesson Bundle (2).tilb"));
		Workspace.waitFor("the first member's pages",
				() -> Workspace.find(app.getPreviewPaneManager().getCurrentPane(), TIDocumentDesktopViewer.class, Component::isShowing) != null);

		// The add action opens a file chooser, so it is started with later, and the chooser is
		// then filled and approved on the event thread.
		Workspace.later("action.myfiles.addToLB");
		Window chooser = Workspace.dialogWith(JFileChooser.class);
		Workspace.onEdt(() -> {
			JFileChooser files = Workspace.find(chooser, JFileChooser.class, c -> true);
			files.setSelectedFiles(new File[] { notes });
			files.approveSelection();
			return null;
		});
		Workspace.waitFor("the added file", () -> new File(bundle, "notes.txt").isFile());
		members("Lesson Bundle.tilb");
		assertEquals(Arrays.asList("a.tns", "b.tns", "notes.txt"), members("Lesson Bundle (2).tilb"));
		// The expected 4 KB label matches the 4096-byte notes.txt written earlier; the label text
		// is trimmed before comparing.
		assertNotNull("the size of the members", Workspace.find(app.getPreviewPaneManager().getCurrentPane(), JLabel.class, l -> "4 KB".equals(l.getText().trim())));

		Workspace.select(table, "Lesson Bundle (2).tilb");
		Workspace.run("action.myfiles.packageLB");
		List<String> entries = new ArrayList<String>();
		// Packaging writes a zip beside the bundle under the bundle's base name; the order of
		// entries is not part of the check, so they are sorted first.
		try (ZipFile zip = new ZipFile(new File(folder, "Lesson Bundle (2).zip")))
		{
			zip.stream().forEach(e -> entries.add(e.getName()));
		}
		Collections.sort(entries);
		assertEquals(Arrays.asList("a.tns", "b.tns", "notes.txt"), entries);
	}

	/** Selects the bundle and returns the members its preview lists. */
	private List<String> members(final String bundle) throws Exception
	{
		// Selecting the bundle switches the preview pane to a PreviewLB; the wait also checks that
		// the preview is for this bundle, so a preview left from the previous selection is never
		// read.
		Workspace.select(table, bundle);
		Workspace.waitFor("the preview of " + bundle, () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewLB
				&& app.getPreviewPaneManager().getCurrentPane().isShowing() && bundle.equals(((PreviewLB) app.getPreviewPaneManager().getCurrentPane()).getSelectedFile().getName()));
		return Workspace.onEdt(() -> {
			JPanel panel = ((PreviewLB) app.getPreviewPaneManager().getCurrentPane()).getLBFilesPanel();
			JTable list = Workspace.find(panel, JTable.class, t -> true);
			List<String> names = new ArrayList<String>();
			// Column 0 of the members table holds File objects, and only their names are returned,
			// in table order.
			for (int i = 0; i < list.getRowCount(); i++)
			{
				names.add(((File) list.getValueAt(i, 0)).getName());
			}
			return names;
		});
	}
}
