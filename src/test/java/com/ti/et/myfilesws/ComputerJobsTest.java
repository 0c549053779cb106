/*
 * Exercises the computer pane's file jobs end to end against a running My Files application. Every
 * test makes its own folder on disk through Workspace and shows it in the content table. It then
 * drives a job through a named action, a dispatched key or mouse event, the search field or the
 * drop target, and checks the disk, the table's rows or the preview pane. setUp starts the
 * application and shows My Files before each test. The helpers at the end cover steps several
 * tests share, such as renaming with F2, opening the context menu under the real pointer, and
 * typing into dialogs from a second thread.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.SearchContentPane;
import com.ti.et.myfilesws.contentpane.computer.ComputerTreeTable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.utils.PreviewTitleLabel;
import com.ti.et.myfilesws.previewpane.view.DetailsPanel;
import com.ti.et.myfilesws.previewpane.view.PreviewGenericDrive;
import com.ti.et.myfilesws.previewpane.view.PreviewMsgPanel;
import com.ti.et.myfilesws.previewpane.view.PreviewSupportedFile;
import com.ti.et.myfilesws.previewpane.view.PreviewUnsupportedFileAndFolder;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

import org.junit.Before;
import org.junit.Test;


/**
 * Each computer job run as the menus, the toolbar and the keys run it: through the action manager's
 * actions and the table of the computer pane, with the result checked on disk, in the table or in
 * the preview.
 */
public class ComputerJobsTest
{
	/**
	 * The application for the current test; the helpers read its left viewer, content and preview
	 * pane managers, and user properties.
	 */
	private MyFilesApplication app;

	/**
	 * Runs before each test, so each one works on the application Workspace.start returns, with My
	 * Files already shown.
	 */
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
		FileTreeTable table = Workspace.show(top, "inner");
		// The rows change on the event thread only.
		List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
		TableModelListener rowsListener = e -> onEdt.add(SwingUtilities.isEventDispatchThread());
		table.getTableModel().addTableModelListener(rowsListener);

		// The folder holds only inner, so row 0 is that folder; opening at its cell's top-left
		// corner enters it.
		Workspace.onEdt(() -> table.openFolderAtPoint(table.getCellRect(0, 0, true).getLocation()));
		Workspace.waitRows(table, "deep.tns");
		// Leaving for My Computer puts a step in the history, so the first Back must bring the
		// table back to deep.tns and the second to the top folder.
		showMyComputer();
		Workspace.run("action.myfiles.contentPane.back");
		// A fixed pause and an exact check rather than a wait: once the Back settles, the rows
		// must be deep.tns alone.
		Thread.sleep(500);
		assertEquals(Arrays.asList("deep.tns"), Workspace.onEdt(() -> Workspace.names(table)));
		Workspace.run("action.myfiles.contentPane.back");
		Workspace.waitRows(table, "inner");
		Workspace.run("action.myfiles.contentPane.forward");
		Workspace.waitRows(table, "deep.tns");
		// Up Level from inner goes to its parent, the top folder, so inner is listed again.
		Workspace.run("action.myfiles.contentPane.upLevel");
		Workspace.waitRows(table, "inner");

		// Made on disk without the table's knowledge, so only the refresh can bring later.tns into
		// the rows.
		new File(top, "later.tns").createNewFile();
		Workspace.run("action.myfiles.contentPane.refresh");
		Workspace.waitRows(table, "inner", "later.tns");
		// Removed before the check so no later model event changes the list being asserted; the
		// check fails when no event came at all or when any came off the event thread.
		table.getTableModel().removeTableModelListener(rowsListener);
		assertFalse("rows changed off the event thread", onEdt.isEmpty() || onEdt.contains(Boolean.FALSE));
	}

	@Test
	public void openShowsDocumentsAndBundlesAndTellsWhenADocumentCannotBeRead() throws Exception
	{
		File folder = Workspace.newFolder("open");
		// The bundle is a folder with the .tilb extension holding one document; opening it must
		// show a frame titled with the bundle's name.
		File bundle = new File(folder, "unit.tilb");
		bundle.mkdir();
		Workspace.tns(bundle, "in.tns");
		Workspace.tns(folder, "doc.tns");
		write(new File(folder, "broken.tns"), "not a document");
		FileTreeTable table = Workspace.show(folder, "broken.tns", "doc.tns", "unit.tilb");

		Workspace.select(table, "unit.tilb");
		Workspace.run("action.myfiles.openSelected");
		// showing returns the first showing frame with exactly that title, so the wait ends as
		// soon as the bundle's frame is up.
		Workspace.waitFor("the bundle's window", () -> showing("unit.tilb") != null);
		Workspace.onEdt(() -> {
			showing("unit.tilb").dispose();
			return null;
		});

		Workspace.select(table, "doc.tns");
		// The left viewer's first JTree; it gets the focus before the open, so Open runs with the
		// focus away from the table and must still switch to the document workspace.
		JTree tree = Workspace.find(app.getLeftViewer(), JTree.class, t -> true);
		Workspace.onEdt(() -> {
			tree.dispatchEvent(new FocusEvent(tree, FocusEvent.FOCUS_GAINED));
			return null;
		});
		Workspace.run("action.myfiles.openSelected");
		// nspire is the perspective key the open must switch to.
		Workspace.waitFor("the document workspace", () -> "nspire".equals(app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey()));

		Workspace.select(table, "broken.tns");
		// Queued with later rather than run, so the test thread stays free to find the error
		// dialog and press its OK.
		Workspace.later("action.myfiles.openSelected");
		Window error = Workspace.dialogWith(JOptionPane.class);
		// String.valueOf turns the option pane's message into text even when the message is not a
		// String.
		assertTrue(String.valueOf(Workspace.find(error, JOptionPane.class, p -> true).getMessage()).contains("broken.tns cannot be opened"));
		Workspace.press(error, "OK");
	}

	@Test
	public void newFolderTakesAFreeNameAndIsRenamedInPlace() throws Exception
	{
		File folder = Workspace.newFolder("newfolder");
		// A folder named New Folder already exists, so the new one must take the next free name,
		// New Folder (2), and open in rename mode.
		new File(folder, "New Folder").mkdir();
		FileTreeTable table = Workspace.show(folder, "New Folder");

		// With no names given, select leaves no row selected, so the new folder is made in the
		// shown folder itself.
		Workspace.select(table);
		Workspace.run("action.myfiles.newFolder");
		Workspace.waitFor("the new folder in rename mode", () -> table.isEditing() && new File(folder, "New Folder (2)").isDirectory());
		// Committing Plans renames the folder on disk, so New Folder (2) must be gone, not left
		// beside it.
		Workspace.commitEdit(table, "Plans");
		Workspace.waitFor("the renamed folder", () -> new File(folder, "Plans").isDirectory() && !new File(folder, "New Folder (2)").exists());
		Workspace.waitRows(table, "New Folder", "Plans");
	}

	@Test
	public void f2RenamesInPlaceKeepingTheExtensionAndTheFolder() throws Exception
	{
		File folder = Workspace.newFolder("rename");
		Workspace.tns(folder, "old.tns");
		FileTreeTable table = Workspace.show(folder, "old.tns");

		// Typing new without an extension yields new.tns: the rename keeps the .tns extension.
		rename(table, "old.tns", "new");
		Workspace.waitFor("the renamed file", () -> new File(folder, "new.tns").isFile() && !new File(folder, "old.tns").exists());
		Workspace.waitRows(table, "new.tns");
		// An empty name and a name that climbs to the parent folder must both be refused, leaving
		// new.tns where it is.
		rename(table, "new.tns", "");
		rename(table, "new.tns", "../moved");
		// A pause before checking that nothing changed, because a refused rename gives no event to
		// wait for.
		Thread.sleep(500);
		// folder.list() is the disk's view: exactly one entry, new.tns, and no moved.tns beside
		// the folder.
		assertEquals(Arrays.asList("new.tns"), Arrays.asList(folder.list()));
		assertFalse(new File(folder.getParentFile(), "moved.tns").exists());
	}

	@Test
	public void selectAllSelectsEveryRowWhenNoneIsSelected() throws Exception
	{
		File folder = Workspace.newFolder("selectall");
		Workspace.tns(folder, "a.tns");
		Workspace.tns(folder, "b.tns");
		FileTreeTable table = Workspace.show(folder, "a.tns", "b.tns");
		// Selecting a row and then no rows leaves the selection empty, the case in which Select
		// All must become enabled.
		Workspace.select(table, "a.tns");
		Workspace.select(table);
		Workspace.waitFor("Select All", () -> Workspace.action("action.myfiles.selectAll").isEnabled());
		Workspace.run("action.myfiles.selectAll");
		// Both rows of the two-file folder are selected.
		assertEquals(2, (int) Workspace.onEdt(() -> table.getSelectedRowCount()));
	}

	@Test
	public void copyAndPasteThroughTheClipboard() throws Exception
	{
		File from = Workspace.newFolder("copyfrom");
		File to = Workspace.newFolder("copyto");
		Workspace.tns(from, "a.tns");
		Workspace.tns(from, "b.tns");
		FileTreeTable table = Workspace.show(from, "a.tns", "b.tns");
		Workspace.select(table, "a.tns", "b.tns");
		Workspace.run("action.myfiles.copy");

		// The returned table is ignored: the checks below use the table already held, which now
		// shows the target folder.
		Workspace.show(to);
		Workspace.select(table);
		Workspace.run("action.myfiles.paste");
		// Checked on disk right after run returns, so the paste has written both files by then;
		// the rows may follow later and are waited for.
		assertTrue(new File(to, "a.tns").isFile() && new File(to, "b.tns").isFile());
		Workspace.waitRows(table, "a.tns", "b.tns");
	}

	@Test
	public void pasteOverExistingFilesFollowsTheAnswers() throws Exception
	{
		File from = Workspace.newFolder("answersfrom");
		File to = Workspace.newFolder("answersto");
		write(new File(from, "a.tns"), "new");
		write(new File(from, "b.tns"), "new");
		FileTreeTable table = Workspace.show(from, "a.tns", "b.tns");
		Workspace.select(table, "a.tns", "b.tns");
		Workspace.run("action.myfiles.copy");
		Workspace.show(to);

		// answers[i] are the buttons pressed at the overwrite prompts and expected[i] the contents
		// of a.tns and b.tns afterwards. Round 0: No keeps a old and Yes overwrites b. Round 1:
		// Cancel stops before either is written. Round 2: Yes to All overwrites both.
		String[][] answers = { { "No", "Yes" }, { "Cancel" }, { "Yes to All" } };
		String[][] expected = { { "old", "new" }, { "old", "old" }, { "new", "new" } };
		for (int i = 0; i < answers.length; i++)
		{
			// Each round resets both targets to old, so every paste meets two existing files.
			write(new File(to, "a.tns"), "old");
			write(new File(to, "b.tns"), "old");
			// Started before the paste, so the prompts are answered while run is still inside the
			// paste.
			Thread clicker = Workspace.answer(answers[i]);
			Workspace.select(table);
			Workspace.run("action.myfiles.paste");
			// Waits at most ten seconds for the clicker to press its answers.
			clicker.join(10000);
			assertEquals("answers " + Arrays.toString(answers[i]), Arrays.asList(expected[i]),
					Arrays.asList(read(new File(to, "a.tns")), read(new File(to, "b.tns"))));
		}
	}

	@Test
	public void theDeleteKeyAsksThenRemovesTheFile() throws Exception
	{
		File folder = Workspace.newFolder("delete");
		Workspace.tns(folder, "keep.tns");
		Workspace.tns(folder, "gone.tns");
		FileTreeTable table = Workspace.show(folder, "keep.tns", "gone.tns");

		JTree tree = Workspace.find(app.getLeftViewer(), JTree.class, t -> true);
		// The first round answers No, so the file must survive into the second round's check; the
		// second round answers Yes.
		for (String answer : new String[] { "No", "Yes" })
		{
			assertTrue(new File(folder, "gone.tns").exists());
			Thread clicker = Workspace.answer(answer);
			Workspace.onEdt(() -> {
				// A click on a row selects it before the table takes the focus from the left tree.
				tree.dispatchEvent(new FocusEvent(tree, FocusEvent.FOCUS_GAINED));
				int row = Workspace.names(table).indexOf("gone.tns");
				table.setRowSelectionInterval(row, row);
				table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
				// A bare Delete key press with no modifiers and an undefined character, sent
				// straight to the table once it holds both the selection and the focus.
				table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
				return null;
			});
			clicker.join(10000);
		}
		// After Yes the file must leave the disk and its row the table.
		Workspace.waitFor("the file and its row to go", () -> !new File(folder, "gone.tns").exists() && !Workspace.names(table).contains("gone.tns"));
	}

	@Test
	public void theContextMenuActsOnTheRowRightClicked() throws Exception
	{
		File folder = Workspace.newFolder("menu");
		Workspace.tns(folder, "a.tns");
		Workspace.tns(folder, "b.tns");
		FileTreeTable table = Workspace.show(folder, "a.tns", "b.tns");

		// The second right-click comes while only a.tns is selected; afterwards b.tns must be the
		// only selection, so the click moves the selection to the clicked row rather than adding
		// to it.
		rightClick(table, "b.tns");
		Workspace.select(table, "a.tns");
		rightClick(table, "b.tns");
		assertEquals(Arrays.asList("b.tns"), Workspace.onEdt(() -> selectedNames(table)));
	}

	@Test
	public void theHiddenFilesBarShowsOnlyOverAFolderThatHidesFiles() throws Exception
	{
		File hiding = Workspace.newFolder("hiding");
		Workspace.tns(hiding, "shown.tns");
		// A non-document file beside a document, which makes this the folder over which the bar
		// must show.
		Files.write(new File(hiding, "hidden.txt").toPath(), "x".getBytes());
		File only = Workspace.newFolder("documents");
		Workspace.tns(only, "a.tns");
		FileTreeTable table = Workspace.show(only, "a.tns");
		// The bar is fetched once; the same panel must be shown and then hidden as the table
		// changes folder.
		JPanel bar = Workspace.onEdt(() -> ((ComputerTreeTable) table).getNonTIContentWarningPanel());
		// gotoFolder stays on the device of the current folder, the computer's.
		Workspace.onEdt(() -> table.gotoFolder(hiding.getPath(), table.getCurrentFile().getDevice()));
		Workspace.waitFor("the bar over " + hiding, () -> bar.isVisible());
		Workspace.onEdt(() -> table.gotoFolder(only.getPath(), table.getCurrentFile().getDevice()));
		Workspace.waitFor("the bar to go", () -> !bar.isVisible());
	}

	@Test
	public void dropOnAFolderMovesTheFilesIntoIt() throws Exception
	{
		File folder = Workspace.newFolder("drop");
		new File(folder, "box").mkdir();
		Workspace.tns(folder, "moved.tns");
		final FileTreeTable table = Workspace.show(folder, "box", "moved.tns");
		// The IFile behind the moved.tns row, read from column 0 of that row.
		final IFile dragged = Workspace.onEdt(() -> (IFile) table.getValueAt(Workspace.names(table).indexOf("moved.tns"), 0));

		Workspace.onEdt(() -> {
			// The cell's top-left corner moved 20 right and 2 down, so the point falls inside the
			// box row.
			Point onBox = table.getCellRect(Workspace.names(table).indexOf("box"), 0, true).getLocation();
			onBox.translate(20, 2);
			final Transferable files = new TransferableObject(new java.util.ArrayList<IFile>(Arrays.asList(dragged)));
			// A move drop with copy-or-move as the source actions, handed straight to the table's
			// drop target.
			table.getDropTarget().drop(new DropTargetDropEvent(table.getDropTarget().getDropTargetContext(), onBox,
					DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
			{
				private static final long serialVersionUID = 1L;

				// No native drag is under way, so these overrides hand over the dragged list
				// directly and make acceptDrop and dropComplete do nothing.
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
		// A move, not a copy: the file must be inside box and gone from the top folder.
		Workspace.waitFor("the moved file", () -> new File(folder, "box/moved.tns").isFile() && !new File(folder, "moved.tns").exists());
	}

	@Test
	public void searchListsTheFilesHoldingEveryKeyword() throws Exception
	{
		File folder = Workspace.newFolder("search");
		new File(folder, "sub").mkdir();
		// Geometry Unit.tns sits in sub, so a hit on it shows that the search descends into
		// subfolders.
		Workspace.tns(folder, "sub/Geometry Unit.tns");
		Workspace.tns(folder, "geology.tns");
		FileTreeTable table = Workspace.show(folder, "sub", "geology.tns");
		// The search pane is found inside the current content pane; its field is the text field
		// named fldSearch.
		SearchContentPane searchPane = Workspace.find(app.getContentPaneManager().getCurrentPane(), SearchContentPane.class, p -> true);
		JTextField field = Workspace.find(searchPane, JTextField.class, f -> "fldSearch".equals(f.getName()));
		// Both the Search: label and the field must have been laid out with a width above zero.
		assertTrue(Workspace.onEdt(() -> Workspace.find(searchPane, JLabel.class, l -> "Search:".equals(l.getText())).getWidth() > 0 && field.getWidth() > 0));

		// geo matches both names regardless of case, Geometry and geology.
		search(field, "geo");
		Workspace.waitRows(table, "Geometry Unit.tns", "geology.tns");
		// With two keywords a file must hold both: only Geometry Unit.tns holds geo and unit once
		// case is ignored.
		search(field, "GEO unit");
		Workspace.waitRows(table, "Geometry Unit.tns");
		// No match leaves the table with no rows.
		search(field, "nothing");
		Workspace.waitRows(table);
		// An empty search returns to the folder's own listing, sub and geology.tns.
		search(field, "");
		Workspace.waitRows(table, "sub", "geology.tns");
	}

	@Test
	public void shortcutsAreCreatedFromAFolderOrATypedPathAndRemoved() throws Exception
	{
		File folder = Workspace.newFolder("shortcuts");
		File fromRow = new File(folder, "fromRow");
		fromRow.mkdir();
		File typed = Workspace.newFolder("typed");
		Workspace.tns(folder, "plain.tns");
		FileTreeTable table = Workspace.show(folder, "fromRow", "plain.tns");

		// A shortcut made from a selected folder row must add a node in the left viewer and a
		// stored Shortcut_ property holding its path.
		Workspace.select(table, "fromRow");
		Workspace.run("action.myfiles.createShortcut");
		Workspace.waitFor("the shortcut's node", () -> node(fromRow) != null);
		assertTrue(storedShortcuts().contains(fromRow.getPath()));

		// The typist fills in the dialog twice: first with a file path, which is refused and whose
		// error is closed, then with the typed folder's path.
		Thread typist = typeInDialog(new File(folder, "plain.tns").getPath(), typed.getPath());
		Workspace.run("action.myfiles.createShortcut.leftViewer");
		typist.join(10000);
		assertTrue(node(typed) != null);
		// The refused file path must not be stored.
		assertFalse(storedShortcuts().contains(new File(folder, "plain.tns").getPath()));

		// Selecting the shortcut's own node must enable Remove Shortcut.
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(node(fromRow));
			return null;
		});
		Workspace.waitFor("Remove Shortcut for the shown shortcut", () -> Workspace.action("action.myfiles.removeShortcut").isEnabled());
		Workspace.run("action.myfiles.removeShortcut");
		Workspace.waitFor("the node to go", () -> node(fromRow) == null);
		assertFalse(storedShortcuts().contains(fromRow.getPath()));

		// The second shortcut is removed from the My Computer list, where its row is named after
		// the folder.
		Workspace.select(showMyComputer(), typed.getName());
		Workspace.run("action.myfiles.removeShortcut");
		Workspace.waitFor("the node to go", () -> node(typed) == null);
		assertFalse(storedShortcuts().contains(typed.getPath()));
	}

	@Test
	public void previewShowsAFileAFolderADriveOrSeveralItemsAndCopiesText() throws Exception
	{
		File folder = Workspace.newFolder("preview");
		new File(folder, "dir").mkdir();
		Workspace.tns(folder, "doc.tns");
		FileTreeTable table = Workspace.show(folder, "dir", "doc.tns");

		Workspace.select(table, "doc.tns");
		// A single document gives the supported-file preview.
		Workspace.waitFor("the document preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewSupportedFile);
		Workspace.select(table, "dir", "doc.tns");
		// Two selected items give the message panel instead of a preview.
		Workspace.waitFor("the several-items message", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewMsgPanel);
		Workspace.select(table, "dir");
		// A folder gets the unsupported-file-and-folder preview.
		Workspace.waitFor("the folder preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewUnsupportedFileAndFolder);

		Workspace.onEdt(() -> {
			// The clipboard is emptied first so the later check cannot pass on text that was
			// already there.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
			// The title label that shows dir outside the details panel, since the same text may
			// also appear inside it.
			Component title = Workspace.find(app.getPreviewPaneManager().getCurrentPane(), PreviewTitleLabel.class,
					l -> "dir".equals(l.getText()) && SwingUtilities.getAncestorOfClass(DetailsPanel.class, l) == null);
			// A right-button press with the popup-trigger flag set, at 5,5 in the label.
			title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		// The item is searched for in every showing window until the menu is up.
		Workspace.waitFor("the Copy Text menu", () -> copyTextItem() != null);
		Workspace.onEdt(() -> {
			copyTextItem().doClick();
			return null;
		});
		// Copy Text put the title's text, dir, on the clipboard.
		assertEquals("dir", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// Selecting the row with the empty name in My Computer picks the drive.
		Workspace.select(showMyComputer(), "");
		Workspace.waitFor("the drive preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewGenericDrive);
		// The drive preview must carry a Total Size label.
		assertNotNull(Workspace.find(app.getPreviewPaneManager().getCurrentPane(), JLabel.class, l -> "Total Size".equals(l.getText())));
	}

	// ------------------------------------------------------------------------------------------

	/** The list of drives, standard folders and shortcuts; the root's name is empty. */
	private GenericTreeTable showMyComputer() throws Exception
	{
		// Selects the left viewer's My Content node, which must bring up the computer list pane.
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode((LeftTreeNode) app.getLeftViewer().getMyContentNode());
			return null;
		});
		// The table is taken from the computer-parent content pane; the wait then checks that it
		// is the one shown and that it holds the empty-named row.
		GenericTreeTable table = app.getContentPaneManager().getContentPane(ContentPaneManager.COMPUTERPARENTCP).getTreeTable();
		Workspace.waitFor("the drive row", () -> app.getContentPaneManager().getCurrentPane().getTreeTable() == table && Workspace.names(table).contains(""));
		return table;
	}

	/** Selects the row and presses F2, again while a refresh takes the row away, then types the name. */
	private void rename(final FileTreeTable table, final String from, final String to) throws Exception
	{
		// Each try presses F2 only when no editor is open and the row is present, and succeeds
		// once the table is editing, so a refresh that closed the editor or dropped the row just
		// leads to another press.
		Workspace.waitFor("the name editor of " + from, () -> {
			int row = Workspace.names(table).indexOf(from);
			if (!table.isEditing() && row >= 0)
			{
				// The focus manager is told the table is focused, so F2 acts on the table.
				app.getFocusManager().setCurrentFocusedComponent(table);
				table.setRowSelectionInterval(row, row);
				table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
			}
			return table.isEditing();
		});
		Workspace.commitEdit(table, to);
	}

	private static List<String> selectedNames(GenericTreeTable table)
	{
		// Maps each selected view row to its name through Workspace.names, which must list the
		// rows in view order.
		return Arrays.stream(table.getSelectedRows()).mapToObj(r -> Workspace.names(table).get(r)).collect(Collectors.toList());
	}

	/** Moves the pointer onto the row and opens the table's context menu there, as a right click does. */
	private static void rightClick(final FileTreeTable table, final String name) throws Exception
	{
		Point onRow = Workspace.onEdt(() -> {
			// 10 right and 5 down from the cell's top-left corner, converted to screen coordinates
			// for the Robot.
			Point p = table.getCellRect(Workspace.names(table).indexOf(name), 0, true).getLocation();
			p.translate(10, 5);
			SwingUtilities.convertPointToScreen(p, table);
			return p;
		});
		// The real pointer must be over the table, because the menu is shown at getMousePosition,
		// which is null while the pointer is elsewhere.
		new Robot().mouseMove(onRow.x, onRow.y);
		Workspace.waitFor("the pointer on " + name, () -> table.getMousePosition() != null);
		Workspace.onEdt(() -> {
			Point p = table.getMousePosition();
			// Showing and at once hiding the popup at the pointer is all this does; the caller
			// then checks which rows the table selected.
			table.getComponentPopupMenu().show(table, p.x, p.y);
			table.getComponentPopupMenu().setVisible(false);
			return null;
		});
	}

	private static void search(final JTextField field, final String text) throws Exception
	{
		Workspace.onEdt(() -> {
			// postActionEvent fires the field's action listeners as Enter would, which starts the
			// search.
			field.setText(text);
			field.postActionEvent();
			return null;
		});
	}

	private LeftTreeNode node(File folder)
	{
		// Looks up the host device's file at the folder's path and then its left-viewer node; null
		// means there is no node.
		return app.getLeftViewer().getNodeByIFile(app.getFileManager().hostAsDevice().getFile(folder.getPath()));
	}

	private String storedShortcuts()
	{
		// Joins Shortcut_0 up to Shortcut_(count-1), each followed by a newline; with a count of 2
		// that gives the two stored paths on separate lines, and a count of 0 gives an empty
		// string.
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < app.getUserPropertyManager().getInteger("Shortcut_Count", 0); i++)
		{
			all.append(app.getUserPropertyManager().getUserProperty("Shortcut_" + i)).append('\n');
		}
		return all.toString();
	}

	/** Types each path into the create-shortcut dialog and presses OK; a refused path's error is closed. */
	private static Thread typeInDialog(final String... paths)
	{
		// Each round waits for a dialog holding a text field, sets the path on the event thread,
		// and presses OK.
		Thread typist = new Thread(() -> {
			try
			{
				for (int i = 0; i < paths.length; i++)
				{
					final String path = paths[i];
					final Window dialog = Workspace.dialogWith(JTextField.class);
					Workspace.onEdt(() -> {
						Workspace.find(dialog, JTextField.class, f -> true).setText(path);
						return null;
					});
					Workspace.press(dialog, "OK");
					// Every path but the last is expected to be refused, so the error that follows
					// gets its OK pressed before the next dialog.
					if (i < paths.length - 1)
					{
						Workspace.answer("OK").join();
					}
				}
			}
			catch (Exception e)
			{
				// Checked exceptions are wrapped so the Runnable can throw them; the failure ends
				// only the typist thread.
				throw new IllegalStateException(e);
			}
		});
		// A daemon thread, so a typist left waiting for a dialog does not keep the JVM alive.
		typist.setDaemon(true);
		typist.start();
		return typist;
	}

	private static Window showing(String title)
	{
		// Returns the first showing Frame whose title equals the given one exactly, or null.
		for (Window w : Window.getWindows())
		{
			if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle()))
			{
				return w;
			}
		}
		return null;
	}

	private static AbstractButton copyTextItem()
	{
		// Menu items are buttons, so the search is for a showing AbstractButton labelled Copy Text
		// in any showing window; the result is null while no such item is up.
		for (Window w : Window.getWindows())
		{
			AbstractButton b = w.isShowing() ? Workspace.find(w, AbstractButton.class, i -> "Copy Text".equals(i.getText()) && i.isShowing()) : null;
			if (b != null)
			{
				return b;
			}
		}
		return null;
	}

	private static void write(File file, String text) throws Exception
	{
		// Written and read with the platform's default charset, so read returns exactly what write
		// stored.
		Files.write(file.toPath(), text.getBytes());
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()));
	}
}
