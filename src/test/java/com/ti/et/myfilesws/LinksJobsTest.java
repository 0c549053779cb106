/*
 * Checks the My Links pane through its actions and dialogs. setUp deletes the saved links file in
 * the preferences folder, shows the links node in the myfiles perspective and refreshes the table,
 * so each test starts from the two default links. The tests then compare two views: waitNames
 * polls the names in the table, and stored() reads the list kept by the links manager. fill and
 * closeMessage drive the link dialog and the error message shown over it, finding each by its text
 * fields or its option pane.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.view.PreviewMyLinks;
import com.ti.et.phoenix.app.ProductConfig;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The My Links jobs run through the links pane's actions, starting from the default links that the
 * links reader reads from the web content's links file.
 */
public class LinksJobsTest
{
	private MyFilesApplication app;
	private MyLinksTable table;

	@Before
	public void setUp() throws Exception
	{
		app = Workspace.start();
		final LeftTreeNode node = app.getLeftViewer().getMyLinksManager().getTreeNode();
		// The node is selected only after it has a parent in the left tree.
		Workspace.waitFor("the links node", () -> node.getParent() != null);
		// The saved links are removed before the refresh, so the table falls back to the two
		// default links; the result of delete is not checked, so a missing file makes no
		// difference.
		new File(ProductConfig.getAppPrefsFolder(), "MyLinks.properties").delete();
		Workspace.onEdt(() -> {
			app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles");
			return null;
		});
		app.getLeftViewer().selectNode(node);
		final ContentPaneManager cpm = app.getContentPaneManager();
		table = (MyLinksTable) cpm.getContentPane(ContentPaneManager.MYLINKSCP).getTreeTable();
		// The pane is looked up in the manager by its type, and the wait makes sure it is the pane
		// on show before the table is refreshed.
		Workspace.waitFor("the links pane", () -> cpm.getCurrentPane() == cpm.getContentPane(ContentPaneManager.MYLINKSCP));
		Workspace.onEdt(() -> {
			table.refresh();
			return null;
		});
		waitNames("Math Activities", "Science Activities");
	}

	@Test
	public void addMoveEditAndRemoveAreKeptInThePreferences() throws Exception
	{
		Workspace.later("action.myfiles.myLinks.addLink");
		// The new link is appended after the defaults and stays selected, which the move steps
		// below rely on.
		fill("Add Link", "Site", "https://www.example.com/site");
		waitNames("Math Activities", "Science Activities", "Site");
		assertEquals(Arrays.asList("Math Activities", "Science Activities", "Site"), stored());

		// Moving Site to the top gives Site, Math, Science, and moving it down one gives Math,
		// Site, Science, so the edit below works on the middle row.
		Workspace.run("action.myfiles.myLinks.moveLinkToTop");
		waitNames("Site", "Math Activities", "Science Activities");
		Workspace.run("action.myfiles.myLinks.movedownLink");
		waitNames("Math Activities", "Site", "Science Activities");

		Workspace.later("action.myfiles.myLinks.editLink");
		// An address that starts with www and has no scheme is accepted.
		fill("Edit Link", "Renamed", "www.example.com");
		waitNames("Math Activities", "Renamed", "Science Activities");
		assertEquals(Arrays.asList("Math Activities", "Renamed", "Science Activities"), stored());

		// The first removal is answered No and must leave the list as it was; only the second,
		// answered Yes, removes Renamed.
		Workspace.later("action.myfiles.myLinks.removeLink");
		Workspace.answer("No").join();
		Workspace.later("action.myfiles.myLinks.removeLink");
		Workspace.answer("Yes").join();
		waitNames("Math Activities", "Science Activities");
		assertEquals(Arrays.asList("Math Activities", "Science Activities"), stored());
	}

	@Test
	public void theAddressMustBeAWebAddressAndBothFieldsFilled() throws Exception
	{
		Workspace.later("action.myfiles.myLinks.addLink");
		// These are rejected: a scheme with no host, an address with neither scheme nor www, an
		// ftp address, and hosts holding a leading hyphen, a space, a comma or a backslash.
		for (String bad : new String[] { "http://", "example.com", "ftp://example.com", "www.-x.com", "http://a b.com", "https://a,b.com",
				"http://a\\b.com" })
		{
			// The dialog stays open after each rejection, so the same dialog is filled again for
			// the next address.
			fill("Add Link", "Bad", bad);
			assertEquals(bad, message("dialog.invalidURL.message"), closeMessage());
		}
		// A blank name with a valid address gives the blank-fields message instead, and no row is
		// added.
		fill("Add Link", "", "https://example.com");
		assertEquals(message("dialog.fieldsblank.message"), closeMessage());
		assertEquals(2, table.getRowCount());

		fill("Add Link", "Good", "www.example.org");
		waitNames("Math Activities", "Science Activities", "Good");
	}

	@Test
	public void openAndThePreviewButtonHandTheAddressToTheBrowserWhichLogsWhenThereIsNone() throws Exception
	{
		Workspace.onEdt(() -> {
			// Row 1 is Science Activities, and both steps below must pass its address on.
			table.setRowSelectionInterval(1, 1);
			return null;
		});
		Workspace.waitFor("the link preview", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewMyLinks);
		// The link is opened in two ways, by the Open Link button in the preview and by the open
		// action, and each must log the Science address.
		for (Workspace.Step open : new Workspace.Step[] { () -> Workspace.onEdt(() -> {
			Workspace.find(app.getPreviewPaneManager().getCurrentPane(), JButton.class, b -> "Open Link".equals(b.getText())).doClick();
			return null;
		}), () -> Workspace.run("action.myfiles.myLinks.openLink") })
		{
			Workspace.logged(open, "https://example.org/science");
		}
	}

	@Test
	public void theLinksMenuLeavesTheLinksAloneOverTheWebContent() throws Exception
	{
		// A link is selected and then a web location is shown, so every links action runs while
		// the web content pane is current; none of them may change the stored list.
		Workspace.select(table, "Science Activities");
		WebJobsTest.showLocation(app, "Math Activities");
		for (String key : new String[] { "addLink", "editLink", "removeLink", "moveLinkToTop", "moveupLink", "movedownLink", "moveLinkToBottom" })
		{
			Workspace.run("action.myfiles.myLinks." + key);
		}
		assertEquals(Arrays.asList("Math Activities", "Science Activities"), stored());
	}

	private void waitNames(String... names) throws Exception
	{
		Workspace.waitFor("the links " + Arrays.toString(names), () -> Workspace.names(table).equals(Arrays.asList(names)));
	}

	/**
	 * Reads the links manager's own list rather than the table, which is the list the tests check
	 * against the preferences.
	 */
	private List<String> stored()
	{
		List<String> names = new ArrayList<String>();
		for (MyLink link : app.getLeftViewer().getMyLinksManager().getMyLinksList())
		{
			names.add(link.getNameText());
		}
		return names;
	}

	/** Types the name and the address into the link dialog and presses its button. */
	private void fill(String button, String name, String address) throws Exception
	{
		final Window dialog = Workspace.dialogWith(JTextField.class);
		Workspace.onEdt(() -> {
			// The first text field takes the name and the second the address, in the order findAll
			// returns them.
			List<JTextField> fields = Workspace.findAll(dialog, JTextField.class);
			fields.get(0).setText(name);
			fields.get(1).setText(address);
			return null;
		});
		Workspace.press(dialog, button);
	}

	/** Closes the error message over the link dialog and returns its text. */
	private String closeMessage() throws Exception
	{
		Window dialog = Workspace.dialogWith(JOptionPane.class);
		String text = String.valueOf(Workspace.find(dialog, JOptionPane.class, p -> true).getMessage());
		Workspace.press(dialog, "OK");
		Workspace.waitFor("the message to close", () -> !dialog.isShowing());
		// After the message closes, the link dialog must still be showing so the input can be
		// corrected.
		assertTrue(Workspace.dialogWith(JTextField.class).isShowing());
		return text;
	}

	private String message(String key)
	{
		return app.getResourceManager().lookupMessage(key);
	}
}
