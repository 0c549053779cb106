package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.previewpane.view.PreviewLB;
import com.ti.et.myfilesws.previewpane.view.PreviewUnsupportedFileAndFolder;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The lesson bundle jobs run through their actions on the computer pane: a bundle is a folder with
 * the bundle extension, shown by the bundle preview with its members.
 */
public class LessonBundleJobsTest
{
	private MyFilesApplication app;
	private FileTreeTable table;
	private File folder;

	@Before
	public void setUp() throws Exception
	{
		app = Workspace.start();
		Workspace.showMyFiles(app);
		folder = Workspace.newFolder("bundles");
		table = (FileTreeTable) app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERCP).getTreeTable();
	}

	@Test
	public void newBundleBundleFromSelectedAddFilesAndPackage() throws Exception
	{
		tns("a.tns");
		tns("b.tns");
		File notes = new File(folder, "notes.txt");
		Files.write(notes.toPath(), "notes".getBytes());
		show("a.tns", "b.tns");

		Workspace.onEdt(() -> {
			table.clearSelection();
			return null;
		});
		run("action.myfiles.newLB");
		File empty = new File(folder, "Lesson Bundle.tilb");
		Workspace.waitFor("the new bundle", () -> empty.isDirectory() && Workspace.names(table).contains("Lesson Bundle.tilb"));
		Workspace.onEdt(() -> {
			if (table.isEditing())
			{
				table.getCellEditor().cancelCellEditing();
			}
			return null;
		});
		assertEquals(Collections.emptyList(), members("Lesson Bundle.tilb"));

		select("a.tns", "b.tns");
		run("action.myfiles.contentPane.createLessonBundleFromSelected");
		File bundle = new File(folder, "Lesson Bundle (2).tilb");
		Workspace.waitFor("the bundle of the selected files", () -> Workspace.names(table).contains("Lesson Bundle (2).tilb"));
		Workspace.waitFor("the new bundle's name in edit", () -> table.isEditing()
				&& "Lesson Bundle (2).tilb".equals(((IFile) table.getValueAt(table.getEditingRow(), 0)).getName()));
		Workspace.onEdt(() -> {
			table.getCellEditor().cancelCellEditing();
			return null;
		});
		assertEquals(Arrays.asList("a.tns", "b.tns"), members("Lesson Bundle (2).tilb"));
		Workspace.waitFor("the first member's pages",
				() -> Workspace.find(app.getPreviewPaneManager().getCurrentPane(), TIDocumentDesktopViewer.class, Component::isShowing) != null);

		SwingUtilities.invokeLater(() -> action("action.myfiles.addToLB").actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null)));
		Window chooser = Workspace.dialogWith(JFileChooser.class);
		Workspace.onEdt(() -> {
			JFileChooser files = Workspace.find(chooser, JFileChooser.class, c -> true);
			files.setSelectedFiles(new File[] { notes });
			files.approveSelection();
			return null;
		});
		Workspace.waitFor("the added file", () -> new File(bundle, "notes.txt").isFile());

		select("Lesson Bundle (2).tilb");
		run("action.myfiles.packageLB");
		List<String> entries = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(new File(folder, "Lesson Bundle (2).zip")))
		{
			zip.stream().forEach(e -> entries.add(e.getName()));
		}
		Collections.sort(entries);
		assertEquals(Arrays.asList("a.tns", "b.tns", "notes.txt"), entries);
	}

	@Test
	public void aFolderIsABundleByItsExtensionOnly() throws Exception
	{
		new File(folder, "Unit.TILB").mkdir();
		new File(folder, "tilb").mkdir();
		new File(folder, "unit.tilb.old").mkdir();
		show("Unit.TILB", "tilb", "unit.tilb.old");

		select("Unit.TILB");
		Workspace.waitFor("the bundle preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewLB
				&& app.getPreviewPaneManager().getCurrentPane().isShowing());
		for (String name : new String[] { "tilb", "unit.tilb.old" })
		{
			select(name);
			Workspace.waitFor("the folder preview of " + name, () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewUnsupportedFileAndFolder
					&& name.equals(((PreviewUnsupportedFileAndFolder) app.getPreviewPaneManager().getCurrentPane()).getSelectedFile().getName()));
		}
	}

	/** Selects the bundle and returns the members its preview lists. */
	private List<String> members(final String bundle) throws Exception
	{
		select(bundle);
		Workspace.waitFor("the preview of " + bundle, () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewLB
				&& app.getPreviewPaneManager().getCurrentPane().isShowing() && bundle.equals(((PreviewLB) app.getPreviewPaneManager().getCurrentPane()).getSelectedFile().getName()));
		return Workspace.onEdt(() -> {
			JPanel panel = ((PreviewLB) app.getPreviewPaneManager().getCurrentPane()).getLBFilesPanel();
			JTable list = Workspace.find(panel, JTable.class, t -> true);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.getRowCount(); i++)
			{
				names.add(((File) list.getValueAt(i, 0)).getName());
			}
			return names;
		});
	}

	private void show(String... names) throws Exception
	{
		app.getLeftViewer().getMyContentManager().addShortcut(folder.getPath(), true);
		Workspace.waitFor("the folder", () -> app.getContentPaneManager().getCurrentPane() == app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERCP)
				&& table.getCurrentFile() != null && folder.getPath().equals(table.getCurrentFile().getFullPath())
				&& Workspace.names(table).size() == names.length && Workspace.names(table).containsAll(Arrays.asList(names)));
	}

	private void select(final String... names) throws Exception
	{
		Workspace.waitFor("the rows " + Arrays.toString(names), () -> Workspace.names(table).containsAll(Arrays.asList(names)));
		Workspace.onEdt(() -> {
			table.clearSelection();
			for (String name : names)
			{
				int row = Workspace.names(table).indexOf(name);
				assertTrue(name, row >= 0);
				table.addRowSelectionInterval(row, row);
			}
			return null;
		});
	}

	private void run(final String key) throws Exception
	{
		Workspace.onEdt(() -> {
			action(key).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key));
			return null;
		});
	}

	private javax.swing.Action action(String key)
	{
		return ((MyFilesActionManager) app.getActionManager()).getAction(key);
	}

	private void tns(String name) throws Exception
	{
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, name))))
		{
			zip.putNextEntry(new ZipEntry("Problem 1"));
			zip.closeEntry();
		}
	}
}
