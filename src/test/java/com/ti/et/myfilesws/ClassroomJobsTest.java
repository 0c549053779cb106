/*
 * Drives the running My Files application through its own actions, menus and key bindings to check
 * the classroom jobs. The class setup starts the workspace, switches to the My Files perspective,
 * sets the classroom property and turns the class network on. The teardown turns it off again. The
 * host's switch toggles, so any test that flips it flips it twice to leave the network on for the
 * next test. Each test that begins a class ends it in a finally block, so no class is left for the
 * other tests.
 */
package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.swing.JideSplitButton;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.view.MyFilesMenuBar;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The classroom edition's jobs, with the class network switched on through the host's action:
 * the menus and toolbar following the switch, sending to the class, packaging the session logs,
 * and the debug keys.
 */
public class ClassroomJobsTest
{
	private static MyFilesApplication app;

	@BeforeClass
	public static void classNetworkOn() throws Exception
	{
		app = Workspace.start();
		Workspace.onEdt(() -> app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles"));
		// Set before the switch runs, so the switch finds the classroom edition.
		System.setProperty("myfiles.classroom", "true");
		switchClassNetwork();
	}

	@AfterClass
	public static void plainEdition() throws Exception
	{
		// This second run of the toggle turns the network off again; the item call below then also
		// hides the class items.
		switchClassNetwork();
		System.clearProperty("myfiles.classroom");
		System.clearProperty("myfiles.network");
		Workspace.onEdt(() -> {
			((MyFilesPerspective) app.getPerspective()).switchClassNetworkItems(false);
			return null;
		});
	}

	@Test
	public void theClassNetworkSwitchBringsAndTakesTheClassMenuAndSendToClassItems() throws Exception
	{
		File folder = Workspace.newFolder("network");
		Workspace.tns(folder, "lesson.tns");
		FileTreeTable table = Workspace.show(folder, "lesson.tns");
		Workspace.select(table, "lesson.tns");

		// The order is: the Class menu, File > Send to Class, the Send To button's Class item, and
		// the class toolbar.
		assertEquals(Arrays.asList(true, true, true, true), classItems());
		switchClassNetwork();
		assertFalse(ProductConfig.isNetworkEnabled());
		assertEquals(Arrays.asList(false, false, false, false), classItems());
		// Only the class items go away; ordinary file actions stay enabled while the network is
		// off.
		assertTrue(Workspace.action("action.myfiles.openSelected").isEnabled() && Workspace.action("action.myfiles.copy").isEnabled());
		switchClassNetwork();
		assertEquals(Arrays.asList(true, true, true, true), classItems());
	}

	@Test
	public void sendToClassFollowsTheSelectionAndTheClassAndSaysWhenNoClassListens() throws Exception
	{
		File folder = Workspace.newFolder("class");
		File doc = Workspace.tns(folder, "lesson.tns");
		Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
		Workspace.onEdt(() -> {
			// Turned off so the table can list notes.txt beside the document, which the show call
			// below waits for.
			app.getFileManager().setNspireSupportedOnly(false);
			return null;
		});
		FileTreeTable table = Workspace.show(folder, "lesson.tns", "notes.txt");
		Action sendToClass = menuBar().myfilesMenuItemMap.get("action.navigatorws.file.sendToClass").getAction();

		Workspace.select(table, "lesson.tns");
		assertFalse("no class", sendToClass.isEnabled());
		// The action is run by its own id even though the menu's action is disabled, to reach the
		// error that no class application is listening.
		Workspace.later("action.myfiles.sendToClass");
		Window error = Workspace.dialogWith(JOptionPane.class);
		assertEquals(app.getResourceManager().lookupMessage("Error.Send2Class.noAppListening.text"),
				Workspace.find(error, JOptionPane.class, p -> true).getMessage());
		Workspace.press(error, "OK");

		// A current session counts as a running class; the next selections check that only a
		// document enables sending.
		ClassSession.setCurrent(new ClassSession());
		try
		{
			Workspace.select(table, "notes.txt");
			assertFalse("not a document", sendToClass.isEnabled());
			Workspace.select(table, "lesson.tns");
			assertTrue(sendToClass.isEnabled());
			Workspace.onEdt(() -> {
				sendToClass.actionPerformed(null);
				return null;
			});
			List<String> log = Files.readAllLines(new File(ProductConfig.getAppPrefsFolder(), "SessionLogs/session.log").toPath());
			// Sending writes a line to the session log that ends with the document's full path in
			// brackets.
			assertTrue(log.get(log.size() - 1).endsWith("Received [" + doc.getPath() + "]"));
		}
		finally
		{
			ClassSession.setCurrent(null);
		}
		// The pane's menu item, chosen once the class has ended, sends nothing.
		Workspace.run("action.navigatorws.file.sendToClass");
		List<String> log = Files.readAllLines(new File(ProductConfig.getAppPrefsFolder(), "SessionLogs/session.log").toPath());
		assertTrue(log.get(log.size() - 1).endsWith("Class ended"));
	}

	@Test
	public void webActivitiesAreSentToTheClassOnceAClassIsBegun() throws Exception
	{
		GenericTreeTable table = WebJobsTest.showLocation(app, "Math Activities");
		Action sendToClass = menuBar().myfilesMenuItemMap.get("action.navigatorws.file.sendToClass").getAction();
		Workspace.select(table, "Linear Functions");
		assertFalse("no class", sendToClass.isEnabled());
		ClassSession.setCurrent(new ClassSession());
		try
		{
			File log = new File(ProductConfig.getAppPrefsFolder(), "SessionLogs/session.log");
			// This is run first with one activity and then with two, and the log's last line must
			// name every activity selected.
			for (String[] names : new String[][] { { "Linear Functions" }, { "Linear Functions", "Shapes and Angles" } })
			{
				Workspace.select(table, names);
				assertTrue(sendToClass.isEnabled());
				Workspace.onEdt(() -> {
					sendToClass.actionPerformed(null);
					return null;
				});
				List<String> lines = Files.readAllLines(log.toPath());
				String last = lines.get(lines.size() - 1);
				for (String name : names)
				{
					assertTrue(last, last.contains(name));
				}
			}
		}
		finally
		{
			ClassSession.setCurrent(null);
		}
	}

	@Test
	public void packageLogsZipsTheSessionLogsIntoTheDocumentsFolder() throws Exception
	{
		// Beginning and ending a class gives the session log something to package.
		ClassSession.setCurrent(new ClassSession());
		ClassSession.setCurrent(null);
		JMenuItem item = Workspace.onEdt(() -> menuBar().myfilesMenuItemMap.get("action.myfiles.packageLogs"));
		assertNotNull(item);
		File zip = new File(PlatformManagementFactory.getInstance().getTIDocumentsDirectory(),
				"MyFilesLogs_" + new SimpleDateFormat("MMddyyyy").format(new Date()) + ".zip");
		// The zip's name carries today's date as month, day and four-digit year. An older zip of
		// that name is removed so the check below sees only this run's output.
		zip.delete();
		// This is not run on the EDT with waiting, because the action opens a dialog the test
		// thread must find and answer.
		SwingUtilities.invokeLater(() -> item.getAction().actionPerformed(null));
		Window done = Workspace.dialogWith(JOptionPane.class);
		Workspace.press(done, "No");
		// The zip is opened only after the closing dialog is gone.
		Workspace.waitFor("the dialog to close", () -> !done.isShowing());
		try (ZipFile z = new ZipFile(zip))
		{
			assertNotNull(z.getEntry("SessionLogs/session.log"));
		}
		finally
		{
			zip.delete();
		}
	}

	@Test
	public void theDebugKeysReachTheToolkitTheLogsFolderAndTheHandheldLogs() throws Exception
	{
		File logs = new File(ProductConfig.getAppPrefsFolder(), "logs");
		logs.delete();
		Workspace.logged(() -> Workspace.onEdt(() -> {
			JRootPane root = app.getMainFrame().getRootPane();
			for (int key : new int[] { KeyEvent.VK_D, KeyEvent.VK_L, KeyEvent.VK_H })
			{
				// Each debug key is Ctrl+Shift+Alt with D, L or H. It is looked up in the root
				// pane's window-wide input map and fired through notifyAction, just as a real key
				// press would be.
				KeyStroke stroke = KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
				Object name = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke);
				SwingUtilities.notifyAction(root.getActionMap().get(name), stroke,
						new KeyEvent(root, KeyEvent.KEY_PRESSED, 0, stroke.getModifiers(), key, KeyEvent.CHAR_UNDEFINED), root, stroke.getModifiers());
			}
			return null;
		}), "Show the debug toolkit", "Retrieve the log files of the handhelds");
		assertTrue(logs.isDirectory());
	}

	/** Runs the host's class network switch, as its menu item does. */
	private static void switchClassNetwork() throws Exception
	{
		Workspace.onEdt(() -> {
			// The host's own action, with the application as the event source, so the test toggles
			// the network just as the menu item does.
			Application.getINSTANCE().getActionManager().getAction("action.classNetwork").actionPerformed(new ActionEvent(app, 0, null));
			return null;
		});
	}

	private static MyFilesMenuBar menuBar()
	{
		return (MyFilesMenuBar) app.getPerspective().getMenuBar();
	}

	/** Whether the Class menu, File > Send to Class, the toolbar's Send To > Class and the class toolbar are shown. */
	private static List<Boolean> classItems() throws Exception
	{
		return Workspace.onEdt(() -> {
			JMenuBar bar = app.getMainFrame().getJMenuBar();
			boolean classMenu = false;
			for (int i = 0; i < bar.getMenuCount(); i++)
			{
				// Any top-level menu with the text "Class" counts.
				classMenu |= "Class".equals(bar.getMenu(i).getText());
			}
			JideSplitButton sendTo = Workspace.find(((MyFilesPerspective) app.getPerspective()).getToolBar(), JideSplitButton.class, b -> true);
			// The Class item of the Send To split button is identified by its component name.
			boolean sendToClass = Arrays.stream(sendTo.getMenuComponents()).anyMatch(c -> "butnW1SendToClass".equals(c.getName()));
			return Arrays.asList(classMenu, menuBar().myfilesMenuItemMap.containsKey("action.navigatorws.file.sendToClass"), sendToClass,
					app.getMainFrame().getGlobalToolBarPanel().isVisible());
		});
	}
}
