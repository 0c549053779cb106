package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.swing.JideSplitButton;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.myfilesws.view.MyFilesMenuBar;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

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
 * the menus and toolbar following the switch, packaging the session logs, and the debug keys.
 */
public class ClassroomJobsTest
{
	private static MyFilesApplication app;

	@BeforeClass
	public static void classNetworkOn() throws Exception
	{
		app = Workspace.start();
		Workspace.onEdt(() -> app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles"));
		System.setProperty("myfiles.classroom", "true");
		switchClassNetwork();
	}

	@AfterClass
	public static void plainEdition() throws Exception
	{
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
		assertEquals(Arrays.asList(true, true, true, true), classItems());
		switchClassNetwork();
		assertFalse(ProductConfig.isNetworkEnabled());
		assertEquals(Arrays.asList(false, false, false, false), classItems());
		switchClassNetwork();
		assertEquals(Arrays.asList(true, true, true, true), classItems());
	}

	@Test
	public void packageLogsZipsTheSessionLogsIntoTheDocumentsFolder() throws Exception
	{
		ClassSession.setCurrent(new ClassSession());
		ClassSession.setCurrent(null);
		JMenuItem item = Workspace.onEdt(() -> menuBar().myfilesMenuItemMap.get("action.myfiles.packageLogs"));
		assertNotNull(item);
		File zip = new File(PlatformManagementFactory.getInstance().getTIDocumentsDirectory(),
				"MyFilesLogs_" + new SimpleDateFormat("MMddyyyy").format(new Date()) + ".zip");
		zip.delete();
		SwingUtilities.invokeLater(() -> item.getAction().actionPerformed(null));
		Window done = Workspace.dialogWith(JOptionPane.class);
		Workspace.press(done, "No");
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
		List<String> said = new ArrayList<String>();
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				said.add(record.getMessage());
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		Logger log = Logger.getLogger(DebugToolkit.class.getName());
		log.addHandler(handler);
		File logs = new File(ProductConfig.getAppPrefsFolder(), "logs");
		logs.delete();
		try
		{
			Workspace.onEdt(() -> {
				JRootPane root = app.getMainFrame().getRootPane();
				for (int key : new int[] { KeyEvent.VK_D, KeyEvent.VK_L, KeyEvent.VK_H })
				{
					KeyStroke stroke = KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
					Object name = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke);
					SwingUtilities.notifyAction(root.getActionMap().get(name), stroke,
							new KeyEvent(root, KeyEvent.KEY_PRESSED, 0, stroke.getModifiers(), key, KeyEvent.CHAR_UNDEFINED), root, stroke.getModifiers());
				}
				return null;
			});
		}
		finally
		{
			log.removeHandler(handler);
		}
		assertEquals(Arrays.asList("Show the debug toolkit", "Retrieve the log files of the handhelds"), said);
		assertTrue(logs.isDirectory());
	}

	/** Runs the host's class network switch, as its menu item does. */
	private static void switchClassNetwork() throws Exception
	{
		Workspace.onEdt(() -> {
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
				classMenu |= "Class".equals(bar.getMenu(i).getText());
			}
			JideSplitButton sendTo = Workspace.find(((MyFilesPerspective) app.getPerspective()).getToolBar(), JideSplitButton.class, b -> true);
			boolean sendToClass = Arrays.stream(sendTo.getMenuComponents()).anyMatch(c -> "butnW1SendToClass".equals(c.getName()));
			return Arrays.asList(classMenu, menuBar().myfilesMenuItemMap.containsKey("action.navigatorws.file.sendToClass"), sendToClass,
					app.getMainFrame().getGlobalToolBarPanel().isVisible());
		});
	}
}
