/*
 * Runs the web content features from the left tree: the list of locations, one location's
 * activities, its filters and keyword search, the activity preview, and the open, save, copy and
 * send actions. showLocation is the shared entry point, and LinksJobsTest calls it too. It shows
 * the Web Content node, clears the web pane's search criteria, selects the named location and
 * waits until its activities are listed. waitForPane returns a tree table only after the manager's
 * current pane is the requested one. The small helpers run on the event thread through
 * Workspace.onEdt and return a value, which is why select and search return null.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.web.WebContentPanel;
import com.ti.et.myfilesws.contentpane.web.WebSearchTextField;
import com.ti.et.myfilesws.contentpane.web.WebTreeTable;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.leftpanel.LeftViewer;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.Selectable;
import com.ti.et.myfilesws.previewpane.web.WebFileTable;
import com.ti.et.myfilesws.previewpane.web.WebParentPreview;
import com.ti.et.myfilesws.previewpane.web.WebPreview;
import com.ti.et.web.file.WebLocation;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The web jobs as a user runs them: the Web Content node, a location's activities, the filters, the
 * keyword search, the activity preview, open, save, copy and send.
 */
public class WebJobsTest
{
	/**
	 * Both activities of the Math location, in the order the table lists them when no filter or
	 * keyword is set.
	 */
	private static final List<String> MATH = Arrays.asList("Linear Functions", "Shapes and Angles");

	@Test
	public void webContentNodeListsTheLocationsWithTheirFeedAndPreviewsOne() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final LeftViewer left = app.getLeftViewer();
		final LeftTreeNode links = left.getMyLinksManager().getTreeNode();
		Workspace.waitFor("the links node", () -> links.getParent() != null);
		left.selectNode(links);
		waitForPane(app, ContentPaneManager.MYLINKSCP);
		// A state left by the pane shown before must not stay on the locations list.
		final MyFilesActionManager actions = (MyFilesActionManager) app.getActionManager();
		Workspace.onEdt(() -> {
			// Enabling New Folder while the links pane is current sets up the state that the
			// assertion below expects the locations list to clear.
			actions.getAction("action.myfiles.newFolder").setEnabled(true);
			return null;
		});
		left.selectNode(left.getNode("action.myfiles.viewWebContent.text"));
		final GenericTreeTable table = waitForPane(app, ContentPaneManager.WEBPARENTCP);
		Workspace.waitFor("the locations", () -> Workspace.names(table).equals(Arrays.asList("Math Activities", "Science Activities")));
		assertFalse(Workspace.onEdt(() -> actions.getAction("action.myfiles.newFolder").isEnabled()));
		// Column 1 holds a location's description, and row 1 is Science Activities.
		assertEquals("Classroom activities for physics.", Workspace.onEdt(() -> table.getValueAt(1, 1)));

		// Selecting row 0, Math Activities, must bring up a WebParentPreview that shows its
		// description.
		Workspace.onEdt(() -> selectRow(table, 0));
		Workspace.waitFor("the location preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof WebParentPreview
				&& texts(app.getPreviewPaneManager().getCurrentPane()).contains("Classroom activities for algebra and geometry."));
	}

	@Test
	public void locationListsItsActivitiesAndThePreviewShowsOne() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		// Row 1 is Shapes and Angles; its preview shows the title, the author and a Grade Level
		// label, and its description mentions triangles.
		Workspace.onEdt(() -> selectRow(table, 1));
		Workspace.waitFor("the activity preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof WebPreview);
		WebPreview preview = (WebPreview) app.getPreviewPaneManager().getCurrentPane();
		String texts = Workspace.onEdt(() -> texts(preview));
		assertTrue(texts, texts.contains("Shapes and Angles") && texts.contains("Math Team") && texts.contains("Grade Level"));
		assertTrue(preview.getCenterPanel().getText().contains("triangles"));
		// The activity's files table lists its three files by label text.
		WebFileTable files = Workspace.findAll(preview, WebFileTable.class).get(0);
		assertEquals("Circles.tns, Teacher Notes.txt, Triangles.tns", Workspace.onEdt(() -> fileNames(files)));
	}

	@Test
	public void subjectTopicAndCategoryFiltersNarrowTheActivities() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		// The combos are taken by position in the web pane. Choosing Geometry in the second leaves
		// one activity and limits the third to that activity's categories.
		List<JComboBox> combos = Workspace.findAll(app.getContentPaneManager().getContentPane(ContentPaneManager.WEBCP), JComboBox.class);
		Workspace.onEdt(() -> select(combos.get(1), "Geometry"));
		assertEquals(Arrays.asList("Shapes and Angles"), Workspace.names(table));
		assertEquals(Arrays.asList("All", "Circles", "Triangles"), Workspace.onEdt(() -> items(combos.get(2))));
		Workspace.onEdt(() -> select(combos.get(2), "Circles"));
		assertEquals(Arrays.asList("Shapes and Angles"), Workspace.names(table));
		// Setting the first combo back to All lists both activities again.
		Workspace.onEdt(() -> select(combos.get(0), "All"));
		assertEquals(MATH, Workspace.names(table));
	}

	@Test
	public void keywordSearchFindsAnActivityAndAnEmptySearchListsAllAgain() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		WebSearchTextField field = Workspace.findAll(app.getContentPaneManager().getContentPane(ContentPaneManager.WEBCP), WebSearchTextField.class).get(0);
		// The search ignores case, so SLOPE finds Linear Functions. Two keywords list no activity
		// at all, so an activity must match every keyword to be listed.
		Workspace.onEdt(() -> search(field, "SLOPE"));
		assertEquals(Arrays.asList("Linear Functions"), Workspace.names(table));
		Workspace.onEdt(() -> search(field, "slope triangles"));
		assertEquals(0, (int) Workspace.onEdt(() -> table.getRowCount()));
		// An empty search is committed through the field's action event rather than its key
		// listeners, and the table is then polled until both activities return.
		Workspace.onEdt(() -> {
			field.setText("");
			field.postActionEvent();
			return null;
		});
		Workspace.waitFor("all activities again", () -> Workspace.names(table).equals(MATH));
	}

	@Test
	public void openingABundleActivityDownloadsItAndShowsTheBundle() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final WebTreeTable table = (WebTreeTable) showLocation(app, "Math Activities");
		// Opening row 1, Shapes and Angles, through the application brings up a window titled with
		// the bundle's name.
		Workspace.onEdt(() -> app.openFiles((IFile[]) selectRow(table, 1).getSelection()));
		Workspace.waitFor("the bundle window", () -> bundleWindow() != null);
		JFrame window = bundleWindow();
		// The first file in the bundle window must be Circles.tns and a real file, and its path
		// must not contain stubs, which shows the activity was downloaded.
		File first = (File) Workspace.onEdt(() -> Workspace.findAll(window, JTable.class).get(0).getValueAt(0, 0));
		Workspace.onEdt(() -> {
			window.dispose();
			return null;
		});
		assertEquals("Circles.tns", first.getName());
		assertTrue(first.isFile());
		assertFalse(first.getPath().contains("stubs"));
	}

	@Test
	public void saveActivityCopiesTheBundleUnderItsName() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		final File folder = Workspace.newFolder("websave");
		Workspace.onEdt(() -> selectRow(table, 1));
		// The save chooser is answered by a Swing timer that fires every 200 ms on the event
		// thread, finds any showing dialog holding a JFileChooser, and approves it with the target
		// bundle path.
		final Timer chooser = new Timer(200, e -> {
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && w instanceof JDialog && !Workspace.findAll(w, JFileChooser.class).isEmpty())
				{
					JFileChooser c = Workspace.findAll(w, JFileChooser.class).get(0);
					c.setSelectedFile(new File(folder, "Shapes and Angles.tilb"));
					c.approveSelection();
				}
			}
		});
		chooser.start();
		Workspace.run("action.myfiles.saveSelected");
		// The save counts as done once the first file exists inside the saved bundle folder, and
		// only then is the timer stopped.
		Workspace.waitFor("the saved bundle", () -> new File(folder, "Shapes and Angles.tilb/Circles.tns").isFile());
		chooser.stop();
		// Three entries, matching the three files shown in the activity preview.
		assertEquals(3, new File(folder, "Shapes and Angles.tilb").list().length);
	}

	@Test
	public void copyFromThePreviewPutsTheSelectedFileOnTheClipboard() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		Workspace.onEdt(() -> selectRow(table, 1));
		Workspace.waitFor("the activity preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof WebPreview);
		final WebPreview preview = (WebPreview) app.getPreviewPaneManager().getCurrentPane();
		List<?> copied = Workspace.onEdt(() -> {
			// Row 2 of the files table is Triangles.tns, the third name in the listing.
			Workspace.findAll(preview, WebFileTable.class).get(0).setRowSelectionInterval(2, 2);
			// Focus is set to the preview so that the copy action works on the preview's file
			// selection.
			app.getFocusManager().setCurrentFocusedComponent(preview);
			Workspace.action("action.myfiles.copy").actionPerformed(null);
			// The clipboard contents are read back through TransferableObject as a list of files.
			return new TransferableObject(app.getMainFrame().getToolkit().getSystemClipboard().getContents(null)).getFileList();
		});
		assertEquals("Triangles.tns", ((IFile) copied.get(0)).getName());
		assertEquals(1, copied.size());
	}

	@Test
	public void doubleClickingAFileOfTheActivityOpensItOnce() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		Workspace.onEdt(() -> selectRow(table, 1));
		Workspace.waitFor("the activity preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof WebPreview);
		final WebFileTable files = Workspace.findAll(app.getPreviewPaneManager().getCurrentPane(), WebFileTable.class).get(0);
		final int before = downloads();
		Workspace.onEdt(() -> {
			files.setRowSelectionInterval(0, 0);
			Rectangle cell = files.getCellRect(0, 0, true);
			// Two press, release and click triples, with click counts 1 and 2, make a double click
			// 5 pixels inside the first cell; only the press carries the button-down mask.
			for (int count = 1; count <= 2; count++)
			{
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				{
					files.dispatchEvent(new MouseEvent(files, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
							cell.x + 5, cell.y + 5, count, false, MouseEvent.BUTTON1));
				}
			}
			return null;
		});
		Workspace.onEdt(() -> app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles"));
		// Exactly one new download folder in the temp directory means the double click opened the
		// file once, not once per click.
		assertEquals(1, downloads() - before);
	}

	@Test
	public void anActivityWithoutMetadataShowsAMessageAndCopiesItself() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		final File folder = Workspace.newFolder("bare");
		Workspace.tns(folder, "Bare.tns");
		// A web selectable is built by hand over a local folder that holds only Bare.tns, so the
		// activity has no metadata.
		final Selectable activity = new Selectable();
		activity.setType(ISelectable.TYPE_WEB);
		activity.setIFile(new WebLocation("Bare", folder).getRoot().listFiles(false, null)[0], false);
		List<?> copied = Workspace.onEdt(() -> {
			// The selection event goes straight to the preview manager instead of through the
			// table.
			app.getPreviewPaneManager().contentPaneSelectionChanged(new ContentPaneSelectionChangedEvent(table, 0, new ISelectable[] { activity }));
			WebPreview preview = (WebPreview) app.getPreviewPaneManager().getCurrentPane();
			// Without metadata the preview shows a message panel, but the copy action still puts
			// the file itself on the clipboard.
			assertTrue(preview.getPreviewMsgPanel() != null);
			app.getFocusManager().setCurrentFocusedComponent(preview);
			Workspace.action("action.myfiles.copy").actionPerformed(null);
			return new TransferableObject(app.getMainFrame().getToolkit().getSystemClipboard().getContents(null)).getFileList();
		});
		assertEquals("Bare.tns", ((IFile) copied.get(0)).getName());
	}

	@Test
	public void sendToConnectedHandheldsDownloadsTheActivityForTheTransferTool() throws Exception
	{
		final MyFilesApplication app = Workspace.start();
		final GenericTreeTable table = showLocation(app, "Math Activities");
		Workspace.onEdt(() -> selectRow(table, 0));
		// Sending row 0, Linear Functions, adds its downloaded .tns file to the end of the
		// transfer tool's list.
		Workspace.run("action.myfiles.saveSelectedToTT");
		JList<?> list = Workspace.findAll(app.getTransferTool(), JList.class).get(0);
		File sent = (File) Workspace.onEdt(() -> list.getModel().getElementAt(list.getModel().getSize() - 1));
		assertEquals("Linear Functions.tns", sent.getName());
		assertTrue(sent.isFile());
		Workspace.onEdt(() -> {
			app.getTransferTool().setVisible(false);
			return null;
		});
	}

	/** Shows a web location with no filters or keywords left from before and waits for its activities. */
	static GenericTreeTable showLocation(MyFilesApplication app, String name) throws Exception
	{
		final LeftViewer left = app.getLeftViewer();
		LeftTreeNode web = left.getNode("action.myfiles.viewWebContent.text");
		left.selectNode(web);
		waitForPane(app, ContentPaneManager.WEBPARENTCP);
		// Children are matched by device nickname. The search criteria are cleared just before the
		// location is selected, so keywords from an earlier test do not narrow the list.
		for (int i = 0; i < web.getChildCount(); i++)
		{
			LeftTreeNode node = (LeftTreeNode) web.getChildAt(i);
			if (node.getIDevice().getDeviceNickname().equals(name))
			{
				((WebContentPanel) app.getContentPaneManager().getContentPane(ContentPaneManager.WEBCP)).setSearchCriteria(null);
				left.selectNode(node);
			}
		}
		final GenericTreeTable table = waitForPane(app, ContentPaneManager.WEBCP);
		// Returns only once at least one activity is listed.
		Workspace.waitFor("the activities of " + name, () -> table.getRowCount() > 0);
		return table;
	}

	private static GenericTreeTable waitForPane(final MyFilesApplication app, final int type) throws Exception
	{
		final ContentPaneManager cpm = app.getContentPaneManager();
		Workspace.waitFor("content pane " + type, () -> cpm.getCurrentPane() == cpm.getContentPane(type));
		// The tree table of the pane that the wait has just shown to be current.
		return cpm.getCurrentPane().getTreeTable();
	}

	/** The number of folders that web files were downloaded into. */
	private static int downloads()
	{
		// Counts the entries in the temp directory whose names start with webcontent; callers
		// compare the counts taken before and after an action.
		return new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.startsWith("webcontent")).length;
	}

	private static JFrame bundleWindow()
	{
		for (Frame frame : Frame.getFrames())
		{
			// Only a showing frame titled with the bundle's name counts; null means no such window
			// is open yet.
			if (frame.isShowing() && "Shapes and Angles.tilb".equals(frame.getTitle()))
			{
				return (JFrame) frame;
			}
		}
		return null;
	}

	private static GenericTreeTable selectRow(GenericTreeTable table, int row)
	{
		// Sets a one-row selection and returns the table, so the call can be chained inside an
		// onEdt lambda.
		table.getSelectionModel().setSelectionInterval(row, row);
		return table;
	}

	/**
	 * Returns null so the call can serve as the value of an onEdt lambda.
	 */
	private static Object select(JComboBox<?> combo, String item)
	{
		combo.setSelectedItem(item);
		return null;
	}

	private static List<Object> items(JComboBox<?> combo)
	{
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
		{
			items.add(combo.getItemAt(i));
		}
		return items;
	}

	/** Types the keywords and presses Enter. */
	private static Object search(WebSearchTextField field, String keywords)
	{
		field.setText(keywords);
		// Enter is delivered by calling each key listener directly on the caller's thread, rather
		// than by posting an event to the queue.
		for (java.awt.event.KeyListener listener : field.getKeyListeners())
		{
			listener.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		}
		return null;
	}

	private static String fileNames(WebFileTable table)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			// The cells of column 0 are JLabels, and their texts are joined with a comma and a
			// space.
			names.add(((JLabel) table.getValueAt(i, 0)).getText());
		}
		return String.join(", ", names);
	}

	/** The texts of all labels under the component. */
	private static String texts(Component component)
	{
		StringBuilder texts = new StringBuilder();
		// Gives one label text per line, in findAll order; the tests check the result with
		// contains.
		for (JLabel label : Workspace.findAll(component, JLabel.class))
		{
			texts.append(label.getText()).append('\n');
		}
		return texts.toString();
	}
}
