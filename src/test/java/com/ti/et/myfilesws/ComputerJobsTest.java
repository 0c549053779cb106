package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.view.PreviewGenericDrive;
import com.ti.et.myfilesws.previewpane.view.PreviewMsgPanel;
import com.ti.et.myfilesws.previewpane.view.PreviewSupportedFile;
import com.ti.et.myfilesws.previewpane.view.PreviewUnsupportedFileAndFolder;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;


/**
 * Each computer job run as the menus, the toolbar and the keys run it: through the action manager's
 * actions and the table of the computer pane, with the result checked on disk, in the table or in
 * the preview.
 */
public class ComputerJobsTest
{
	private MyFilesApplication app;

	@Before
	public void setUp() throws Exception
	{
		app = Workspace.start();
		Workspace.showMyFiles(app);
	}

	@Test
	public void openBackForwardUpAndRefreshBrowseTheFolders() throws Exception
	{
		File top = Workspace.newFolder("browse");
		new File(top, "inner").mkdir();
		new File(top, "inner/deep.tns").createNewFile();
		FileTreeTable table = show(top, "inner");

		Workspace.onEdt(() -> table.openFolderAtPoint(table.getCellRect(0, 0, true).getLocation()));
		waitRows(table, "deep.tns");
		run("action.myfiles.contentPane.back");
		waitRows(table, "inner");
		run("action.myfiles.contentPane.forward");
		waitRows(table, "deep.tns");
		run("action.myfiles.contentPane.upLevel");
		waitRows(table, "inner");

		new File(top, "later.tns").createNewFile();
		run("action.myfiles.contentPane.refresh");
		waitRows(table, "inner", "later.tns");
	}

	@Test
	public void openSendsDocumentsToTheDocumentWorkspaceOtherFilesToTheSystemAndBundlesToTheirWindow() throws Exception
	{
		File folder = Workspace.newFolder("open");
		File bundle = new File(folder, "unit.tilb");
		bundle.mkdir();
		tns(bundle, "in.tns");
		tns(folder, "doc.tns");
		File text = new File(folder, "notes.txt");
		Files.write(text.toPath(), "hello".getBytes());
		Workspace.onEdt(() -> {
			app.getFileManager().setNspireSupportedOnly(false);
			return null;
		});
		FileTreeTable table = show(folder, "doc.tns", "notes.txt", "unit.tilb");

		select(table, "notes.txt");
		run("action.myfiles.openSelected");
		select(table, "unit.tilb");
		run("action.myfiles.openSelected");
		Workspace.waitFor("the bundle's window", () -> showing("unit.tilb") != null);
		Workspace.onEdt(() -> {
			showing("unit.tilb").dispose();
			return null;
		});

		select(table, "doc.tns");
		run("action.myfiles.openSelected");
		Workspace.waitFor("the document workspace", () -> "nspire".equals(app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey()));
	}

	@Test
	public void newFolderTakesAFreeNameAndIsRenamedInPlace() throws Exception
	{
		File folder = Workspace.newFolder("newfolder");
		new File(folder, "New Folder").mkdir();
		FileTreeTable table = show(folder, "New Folder");

		Workspace.onEdt(() -> {
			focus(table).clearSelection();
			return null;
		});
		run("action.myfiles.newFolder");
		Workspace.waitFor("the new folder in rename mode", () -> table.isEditing() && new File(folder, "New Folder (2)").isDirectory());
		commitEdit(table, "Plans");
		Workspace.waitFor("the renamed folder", () -> new File(folder, "Plans").isDirectory() && !new File(folder, "New Folder (2)").exists());
		waitRows(table, "New Folder", "Plans");
	}

	@Test
	public void f2RenamesInPlaceKeepingTheExtension() throws Exception
	{
		File folder = Workspace.newFolder("rename");
		tns(folder, "old.tns");
		FileTreeTable table = show(folder, "old.tns");

		select(table, "old.tns");
		Workspace.onEdt(() -> {
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		Workspace.waitFor("the name editor", () -> table.isEditing());
		commitEdit(table, "new");
		Workspace.waitFor("the renamed file", () -> new File(folder, "new.tns").isFile() && !new File(folder, "old.tns").exists());
		waitRows(table, "new.tns");
	}

	@Test
	public void copyAndPasteThroughTheClipboard() throws Exception
	{
		File from = Workspace.newFolder("copyfrom");
		File to = Workspace.newFolder("copyto");
		tns(from, "a.tns");
		tns(from, "b.tns");
		FileTreeTable table = show(from, "a.tns", "b.tns");
		Workspace.onEdt(() -> {
			focus(table).selectAll();
			return null;
		});
		run("action.myfiles.copy");

		show(to);
		Workspace.onEdt(() -> {
			focus(table).clearSelection();
			return null;
		});
		run("action.myfiles.paste");
		assertTrue(new File(to, "a.tns").isFile() && new File(to, "b.tns").isFile());
		waitRows(table, "a.tns", "b.tns");
	}

	@Test
	public void pasteOverExistingFilesFollowsTheAnswers() throws Exception
	{
		File from = Workspace.newFolder("answersfrom");
		File to = Workspace.newFolder("answersto");
		write(new File(from, "a.tns"), "new");
		write(new File(from, "b.tns"), "new");
		FileTreeTable table = show(from, "a.tns", "b.tns");
		Workspace.onEdt(() -> {
			focus(table).selectAll();
			return null;
		});
		run("action.myfiles.copy");
		show(to);

		String[][] answers = { { "No", "Yes" }, { "Cancel" }, { "Yes to All" } };
		String[][] expected = { { "old", "new" }, { "old", "old" }, { "new", "new" } };
		for (int i = 0; i < answers.length; i++)
		{
			write(new File(to, "a.tns"), "old");
			write(new File(to, "b.tns"), "old");
			Thread clicker = answer(answers[i]);
			Workspace.onEdt(() -> {
				table.clearSelection();
				return null;
			});
			run("action.myfiles.paste");
			clicker.join(10000);
			assertEquals("answers " + Arrays.toString(answers[i]), Arrays.asList(expected[i]),
					Arrays.asList(read(new File(to, "a.tns")), read(new File(to, "b.tns"))));
		}
	}

	@Test
	public void deleteAsksThenRemovesTheFile() throws Exception
	{
		File folder = Workspace.newFolder("delete");
		tns(folder, "keep.tns");
		tns(folder, "gone.tns");
		FileTreeTable table = show(folder, "keep.tns", "gone.tns");

		select(table, "gone.tns");
		Thread clicker = answer("No");
		run("action.myfiles.delete");
		clicker.join(10000);
		assertTrue(new File(folder, "gone.tns").exists());

		select(table, "gone.tns");
		clicker = answer("Yes");
		run("action.myfiles.delete");
		clicker.join(10000);
		Workspace.waitFor("the file and its row to go", () -> !new File(folder, "gone.tns").exists() && !Workspace.names(table).contains("gone.tns"));
	}

	@Test
	public void dropOnAFolderMovesTheFilesIntoIt() throws Exception
	{
		File folder = Workspace.newFolder("drop");
		new File(folder, "box").mkdir();
		tns(folder, "moved.tns");
		final FileTreeTable table = show(folder, "box", "moved.tns");
		final IFile dragged = Workspace.onEdt(() -> (IFile) table.getValueAt(Workspace.names(table).indexOf("moved.tns"), 0));

		Workspace.onEdt(() -> {
			Point onBox = table.getCellRect(Workspace.names(table).indexOf("box"), 0, true).getLocation();
			onBox.translate(20, 2);
			final Transferable files = new TransferableObject(new java.util.ArrayList<IFile>(Arrays.asList(dragged)));
			table.getDropTarget().drop(new DropTargetDropEvent(table.getDropTarget().getDropTargetContext(), onBox,
					DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public Transferable getTransferable()
				{
					return files;
				}

				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor)
				{
					return files.isDataFlavorSupported(flavor);
				}

				@Override
				public void acceptDrop(int dropAction)
				{
				}

				@Override
				public void dropComplete(boolean success)
				{
				}
			});
			return null;
		});
		Workspace.waitFor("the moved file", () -> new File(folder, "box/moved.tns").isFile() && !new File(folder, "moved.tns").exists());
	}

	@Test
	public void searchListsTheFilesHoldingEveryKeyword() throws Exception
	{
		File folder = Workspace.newFolder("search");
		new File(folder, "sub").mkdir();
		tns(folder, "sub/Geometry Unit.tns");
		tns(folder, "geology.tns");
		FileTreeTable table = show(folder, "sub", "geology.tns");
		JTextField field = Workspace.onEdt(() -> Workspace.find(app.getContentPaneManager().getCurrentPane(), JTextField.class, f -> "fldSearch".equals(f.getName())));

		search(field, "geo");
		waitRows(table, "Geometry Unit.tns", "geology.tns");
		search(field, "GEO unit");
		waitRows(table, "Geometry Unit.tns");
		search(field, "nothing");
		waitRows(table);
		search(field, "");
		waitRows(table, "sub", "geology.tns");
	}

	@Test
	public void filterShowsAllOrOnlySupportedFilesAndIsSavedWithTheColumns() throws Exception
	{
		File folder = Workspace.newFolder("filter");
		tns(folder, "doc.tns");
		write(new File(folder, "notes.txt"), "x");
		FileTreeTable table = show(folder, "doc.tns");
		assertEquals(Arrays.asList("doc.tns"), Workspace.onEdt(() -> Workspace.names(table)));

		runUntilRows("action.myfiles.contentPane.filterBy.submenu.showAll", table, "doc.tns", "notes.txt");
		Workspace.onEdt(() -> {
			app.getContentPaneManager().setUserPropertyContentPane();
			return null;
		});
		assertEquals(ContentPaneManager.ALL, app.getUserPropertyManager().getUserProperty(ContentPaneManager.FILTER_BY));

		runUntilRows("action.myfiles.contentPane.filterBy.submenu.showTINspireOnly", table, "doc.tns");
		Workspace.onEdt(() -> {
			app.getContentPaneManager().setUserPropertyContentPane();
			return null;
		});
		assertEquals(ContentPaneManager.TI_ONLY, app.getUserPropertyManager().getUserProperty(ContentPaneManager.FILTER_BY));
		assertEquals("true", app.getUserPropertyManager().getUserProperty("ComputerRow_Visible_Column_0"));
	}

	@Test
	public void shortcutsAreCreatedFromAFolderOrATypedPathAndRemoved() throws Exception
	{
		File folder = Workspace.newFolder("shortcuts");
		File fromRow = new File(folder, "fromRow");
		fromRow.mkdir();
		File typed = Workspace.newFolder("typed");
		tns(folder, "plain.tns");
		FileTreeTable table = show(folder, "fromRow", "plain.tns");

		select(table, "fromRow");
		run("action.myfiles.createShortcut");
		Workspace.waitFor("the shortcut's node", () -> node(fromRow) != null);
		assertTrue(storedShortcuts().contains(fromRow.getPath()));

		Thread clicker = typeInDialog(new File(folder, "plain.tns").getPath(), typed.getPath());
		run("action.myfiles.createShortcut.leftViewer");
		clicker.join(10000);
		assertTrue(node(typed) != null);
		assertFalse(storedShortcuts().contains(new File(folder, "plain.tns").getPath()));

		GenericTreeTable myComputer = showMyComputer();
		select(myComputer, "fromRow");
		run("action.myfiles.removeShortcut");
		Workspace.waitFor("the node to go", () -> node(fromRow) == null);
		assertFalse(storedShortcuts().contains(fromRow.getPath()));
	}

	@Test
	public void previewShowsAFileAFolderADriveOrSeveralItemsAndCopiesText() throws Exception
	{
		File folder = Workspace.newFolder("preview");
		new File(folder, "dir").mkdir();
		tns(folder, "doc.tns");
		FileTreeTable table = show(folder, "dir", "doc.tns");

		select(table, "doc.tns");
		Workspace.waitFor("the document preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewSupportedFile);
		select(table, "dir");
		Workspace.waitFor("the folder preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewUnsupportedFileAndFolder);
		Workspace.onEdt(() -> {
			focus(table).selectAll();
			return null;
		});
		Workspace.waitFor("the several-items message", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewMsgPanel);

		select(table, "dir");
		Workspace.waitFor("the folder preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewUnsupportedFileAndFolder);
		Workspace.onEdt(() -> {
			Component location = Workspace.find(app.getPreviewPaneManager().getCurrentPane(), JLabel.class, l -> new File(folder, "dir").getPath().equals(l.getText()));
			location.dispatchEvent(new MouseEvent(location, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		Workspace.waitFor("the Copy Text menu", () -> findShowing("Copy Text") != null);
		Workspace.onEdt(() -> {
			findShowing("Copy Text").doClick();
			return null;
		});
		assertEquals(new File(folder, "dir").getPath(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		GenericTreeTable drives = showMyComputer();
		select(drives, "");
		Workspace.waitFor("the drive preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewGenericDrive);
	}

	// ------------------------------------------------------------------------------------------

	private FileTreeTable show(final File folder, String... names) throws Exception
	{
		app.getLeftViewer().getMyContentManager().addShortcut(folder.getPath(), true);
		final FileTreeTable table = (FileTreeTable) app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERCP).getTreeTable();
		Workspace.waitFor("the folder " + folder + " pane " + app.getContentPaneManager().getCurrentPane().getType() + " at " + table.getCurrentFile(), () -> app.getContentPaneManager().getCurrentPane() == app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERCP)
				&& table.getCurrentFile() != null && folder.getPath().equals(table.getCurrentFile().getFullPath()));
		waitRows(table, names);
		return table;
	}

	/** The list of drives, standard folders and shortcuts; the root's name is empty. */
	private GenericTreeTable showMyComputer() throws Exception
	{
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode((LeftTreeNode) app.getLeftViewer().getMyContentNode());
			return null;
		});
		GenericTreeTable table = app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERPARENTCP).getTreeTable();
		Workspace.waitFor("the drive row", () -> app.getContentPaneManager().getCurrentPane().getTreeTable() == table && Workspace.names(table).contains(""));
		return table;
	}

	private static void waitRows(final GenericTreeTable table, final String... names) throws Exception
	{
		try
		{
			Workspace.waitFor("the rows " + Arrays.toString(names), () -> {
				java.util.List<String> shown = Workspace.names(table);
				return shown.size() == names.length && shown.containsAll(Arrays.asList(names));
			});
		}
		catch (AssertionError e)
		{
			throw new AssertionError(e.getMessage() + ", shown " + Workspace.onEdt(() -> Workspace.names(table)));
		}
	}

	/** Runs the action again while a refresh still running drops the one it asks for. */
	private void runUntilRows(final String key, final GenericTreeTable table, final String... names) throws Exception
	{
		Workspace.waitFor("the rows " + Arrays.toString(names), () -> {
			java.util.List<String> shown = Workspace.names(table);
			if (shown.size() == names.length && shown.containsAll(Arrays.asList(names)))
			{
				return true;
			}
			((MyFilesActionManager) app.getActionManager()).getAction(key).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key));
			return false;
		});
	}

	private void select(final GenericTreeTable table, final String name) throws Exception
	{
		Workspace.onEdt(() -> {
			int row = Workspace.names(table).indexOf(name);
			focus(table).setRowSelectionInterval(row, row);
			return null;
		});
	}

	/** What the table's focus listener does when the user clicks into it. */
	private GenericTreeTable focus(GenericTreeTable table)
	{
		app.getFocusManager().setCurrentFocusedComponent(table);
		return table;
	}

	private void run(final String key) throws Exception
	{
		Workspace.onEdt(() -> {
			((MyFilesActionManager) app.getActionManager()).getAction(key).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key));
			return null;
		});
	}

	private static void commitEdit(final FileTreeTable table, final String text) throws Exception
	{
		Workspace.onEdt(() -> {
			((JTextComponent) table.getEditorComponent()).setText(text);
			table.getCellEditor().stopCellEditing();
			return null;
		});
	}

	private static void search(final JTextField field, final String text) throws Exception
	{
		Workspace.onEdt(() -> {
			field.setText(text);
			field.postActionEvent();
			return null;
		});
	}

	private LeftTreeNode node(File folder)
	{
		return app.getLeftViewer().getNodeByIFile(app.getFileManager().hostAsDevice().getFile(folder.getPath()));
	}

	private String storedShortcuts()
	{
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < app.getUserPropertyManager().getInteger("Shortcut_Count", 0); i++)
		{
			all.append(app.getUserPropertyManager().getUserProperty("Shortcut_" + i)).append('\n');
		}
		return all.toString();
	}

	/** Presses the buttons, one per dialog, in turn, as each dialog shows. */
	private static Thread answer(final String... buttons)
	{
		Thread clicker = new Thread(() -> {
			for (String text : buttons)
			{
				click(text);
			}
		});
		clicker.setDaemon(true);
		clicker.start();
		return clicker;
	}

	/** Types each path into the create-shortcut dialog and presses OK; a refused path's error is closed. */
	private static Thread typeInDialog(final String... paths)
	{
		Thread clicker = new Thread(() -> {
			for (int i = 0; i < paths.length; i++)
			{
				final String path = paths[i];
				final Window dialog = waitWindow(w -> Workspace.find(w, JTextField.class, f -> true) != null);
				SwingUtilities.invokeLater(() -> Workspace.find(dialog, JTextField.class, f -> true).setText(path));
				click("OK", JTextField.class);
				if (i < paths.length - 1)
				{
					click("OK");
				}
			}
		});
		clicker.setDaemon(true);
		clicker.start();
		return clicker;
	}

	/** Presses the button of the option pane that shows. */
	private static void click(final String text)
	{
		click(text, JOptionPane.class);
	}

	private static void click(final String text, final Class<? extends Component> holding)
	{
		final Window window = waitWindow(w -> Workspace.find(w, holding, c -> true) != null && button(w, text) != null);
		try
		{
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			return;
		}
		SwingUtilities.invokeLater(() -> button(window, text).doClick());
		long end = System.currentTimeMillis() + 5000;
		while (window.isShowing() && button(window, text) != null && System.currentTimeMillis() < end)
		{
			sleep();
		}
	}

	private static Window waitWindow(java.util.function.Predicate<Window> wanted)
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && !(w instanceof Frame) && wanted.test(w))
				{
					return w;
				}
			}
			sleep();
		}
		throw new AssertionError("No dialog showed");
	}

	private static void sleep()
	{
		try
		{
			Thread.sleep(50);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	private static Window showing(String title)
	{
		for (Window w : Window.getWindows())
		{
			if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle()))
			{
				return w;
			}
		}
		return null;
	}

	private static AbstractButton findShowing(String text)
	{
		for (Window w : Window.getWindows())
		{
			AbstractButton b = w.isShowing() ? button(w, text) : null;
			if (b != null && b.isShowing())
			{
				return b;
			}
		}
		return null;
	}

	private static AbstractButton button(Component root, String text)
	{
		return Workspace.find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	private static File tns(File folder, String name) throws Exception
	{
		File file = new File(folder, name);
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(file.toPath())))
		{
			zip.putNextEntry(new java.util.zip.ZipEntry("Problem1.xml"));
			zip.write("<p/>".getBytes());
		}
		return file;
	}

	private static void write(File file, String text) throws Exception
	{
		Files.write(file.toPath(), text.getBytes());
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()));
	}
}
