package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeModifyNodeEvent;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.leftpanel.nodes.Selectable;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The handheld jobs, with one stand-in handheld connected by the myfiles.handheld property (the
 * file management reads it again on its timer): the list pane, browsing, the file jobs, saving to
 * the computer, the handheld tools, sending to the transfer tool and to a class, and the
 * device-type branches of send and open.
 */
public class HandheldJobsTest
{
	private static MyFilesApplication app;
	private static File hh;

	@BeforeClass
	public static void connect() throws Exception
	{
		hh = Workspace.newFolder("hh");
		tns(hh, "Welcome.tns");
		new File(hh, "Lessons").mkdir();
		tns(new File(hh, "Lessons"), "Graphs.tns");
		System.setProperty("myfiles.handheld", hh.getPath());
		app = Workspace.start();
		Workspace.waitFor("the handheld to connect", () -> device() != null);
		Workspace.onEdt(() -> app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles"));
	}

	@AfterClass
	public static void disconnect() throws Exception
	{
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getMyContentNode());
			return null;
		});
		System.clearProperty("myfiles.handheld");
		try (Stream<java.nio.file.Path> paths = Files.walk(hh.toPath()))
		{
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		Workspace.waitFor("the handheld to go", () -> device() == null);
	}

	@Test
	public void theListShowsTheHandheldAndOpeningItBrowsesItsFolders() throws Exception
	{
		FileTreeTable list = pane(ContentPaneManager.HANDHELDPARENTCP);
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getDevicesNode());
			return null;
		});
		waitPane(list, hh.getName());
		assertEquals("6.0.0.0", list.getValueAt(0, 4));
		assertEquals(100, list.getValueAt(0, 1));

		select(list, hh.getName());
		Workspace.onEdt(() -> {
			list.doOpenSelected();
			return null;
		});
		FileTreeTable table = pane(ContentPaneManager.HANDHELDCP);
		waitPane(table, "Lessons", "Welcome.tns");
		select(table, "Lessons");
		Workspace.onEdt(() -> {
			table.doOpenSelected();
			return null;
		});
		waitPane(table, "Graphs.tns");
	}

	@Test
	public void newFolderPasteRenameAndDeleteOnTheHandheld() throws Exception
	{
		File computer = Workspace.newFolder("tohh");
		tns(computer, "c.tns");
		app.getLeftViewer().getMyContentManager().addShortcut(computer.getPath(), true);
		FileTreeTable from = pane(ContentPaneManager.COMPUTERCP);
		waitPane(from, "c.tns");
		select(from, "c.tns");
		run("action.myfiles.copy");

		FileTreeTable table = showHandheld();
		Workspace.onEdt(() -> {
			table.clearSelection();
			return null;
		});
		run("action.myfiles.paste");
		assertTrue(new File(hh, "c.tns").isFile());
		waitPane(table, "Lessons", "c.tns", "Welcome.tns");

		run("action.myfiles.newFolder");
		waitEditing(table, "New Folder");
		Thread ok = answer(JOptionPane.class, "OK");
		commitEdit(table, "Unit:1");
		ok.join(10000);
		assertTrue(new File(hh, "New Folder").isDirectory());
		Workspace.onEdt(() -> table.getCellEditor() == null || table.getCellEditor().stopCellEditing());

		select(table, "New Folder");
		run("action.myfiles.contentPane.rename");
		waitEditing(table, "New Folder");
		commitEdit(table, "Unit 1");
		Workspace.waitFor("the renamed folder", () -> new File(hh, "Unit 1").isDirectory());

		waitPane(table, "Lessons", "Unit 1", "c.tns", "Welcome.tns");
		select(table, "c.tns");
		Thread yes = answer(JOptionPane.class, "Yes");
		run("action.myfiles.delete");
		yes.join(10000);
		assertFalse(new File(hh, "c.tns").exists());
		new File(hh, "Unit 1").delete();
	}

	@Test
	public void renamingTheHandheldRefusesForbiddenCharactersAndRenamesItsNode() throws Exception
	{
		FileTreeTable list = pane(ContentPaneManager.HANDHELDPARENTCP);
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getDevicesNode());
			return null;
		});
		waitPane(list, hh.getName());
		select(list, hh.getName());
		run("action.myfiles.contentPane.rename");
		waitEditing(list, hh.getName());
		Thread ok = answer(JOptionPane.class, "OK");
		commitEdit(list, "Anna*");
		ok.join(10000);
		assertEquals("", device().getDeviceNickname());

		Workspace.onEdt(() -> list.getCellEditor() == null || list.getCellEditor().stopCellEditing());
		select(list, hh.getName());
		run("action.myfiles.contentPane.rename");
		waitEditing(list, hh.getName());
		commitEdit(list, "Anna");
		assertEquals("Anna", device().getDeviceNickname());
		Workspace.waitFor("the renamed node", () -> "Anna".equals(app.getLeftViewer().getNodeByIDevice(device()).toString()));

		Workspace.onEdt(() -> {
			device().setDeviceNickname("");
			((MyFilesFocusManager) app.getFocusManager()).getLeftTreeModifyNodeIterator()
					.fireLeftTreeModifyNodeEvent(new LeftTreeModifyNodeEvent(list, 0, "Anna", hh.getName()));
			return null;
		});
		Workspace.waitFor("the node's name back", () -> hh.getName().equals(app.getLeftViewer().getNodeByIDevice(device()).toString()));
	}

	@Test
	public void disconnectingTheShownHandheldWarnsAndReconnectingListsItAgain() throws Exception
	{
		showHandheld();
		IDevice device = device();
		File away = new File(hh.getPath() + "-away");
		Thread ok = answer(JOptionPane.class, "OK");
		assertTrue(hh.renameTo(away));
		ok.join(20000);
		Workspace.waitFor("the handheld's node to go", () -> app.getLeftViewer().getNodeByIDevice(device) == null
				&& app.getContentPaneManager().getCurrentPane().getType() != ContentPaneManager.HANDHELDCP);

		FileTreeTable list = pane(ContentPaneManager.HANDHELDPARENTCP);
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getDevicesNode());
			return null;
		});
		Workspace.waitFor("an empty list", () -> app.getContentPaneManager().getCurrentPane().getTreeTable() == list
				&& !Workspace.names(list).contains(hh.getName()));
		assertTrue(away.renameTo(hh));
		waitPane(list, hh.getName());
		assertTrue(app.getLeftViewer().getNodeByIDevice(device) != null);
	}

	@Test
	public void saveSelectedCopiesAFileAndAFolderToTheComputer() throws Exception
	{
		File dest = Workspace.newFolder("saved");
		FileTreeTable table = showHandheld();
		select(table, "Welcome.tns");
		Thread chooser = choose(new File(dest, "Copy.tns"));
		run("action.myfiles.saveSelected");
		chooser.join(10000);
		Workspace.waitFor("the saved file", () -> new File(dest, "Copy.tns").length() == new File(hh, "Welcome.tns").length());

		select(table, "Lessons");
		chooser = choose(dest);
		run("action.myfiles.saveSelected");
		chooser.join(10000);
		Workspace.waitFor("the saved folder", () -> new File(dest, "Lessons/Graphs.tns").isFile());
	}

	@Test
	public void theHandheldToolsRunForTheShownHandheld() throws Exception
	{
		showHandheld();
		int captures = ScreenShotWindow.getInstance().getCaptureCount();
		run("action.captureSelectedHandheld");
		Workspace.waitFor("the capture", () -> ScreenShotWindow.getInstance().getCaptureCount() == captures + 1);
		for (String key : new String[] { "action.myfiles.identifySelected", "action.myfiles.checkHandheldOSUpdates",
				"action.myfiles.tools.livePresenter", "action.myfiles.installOS" })
		{
			assertTrue(key, action(key).isEnabled());
		}
		run("action.myfiles.identifySelected");
		run("action.myfiles.checkHandheldOSUpdates");
		run("action.myfiles.tools.livePresenter");

		FileTreeTable list = pane(ContentPaneManager.HANDHELDPARENTCP);
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getDevicesNode());
			return null;
		});
		waitPane(list, hh.getName());
		select(list, hh.getName());
		assertFalse("identify is for some of several handhelds", action("action.myfiles.identifySelected").isEnabled());
	}

	@Test
	public void anOSFileDroppedOnTheHandheldIsInstalledNotCopied() throws Exception
	{
		File computer = Workspace.newFolder("os");
		File os = new File(computer, "system.tco");
		Files.write(os.toPath(), new byte[] { 1 });
		tns(computer, "doc.tns");
		IFile root = device().getRoot();
		Workspace.onEdt(() -> FileManagementUIWrapper.getInstance().copyFiles(new IFile[] { host(os) }, root));
		assertFalse(new File(hh, "system.tco").exists());
		Workspace.onEdt(() -> FileManagementUIWrapper.getInstance().copyFiles(new IFile[] { host(new File(computer, "doc.tns")) }, root));
		assertTrue(new File(hh, "doc.tns").isFile());
		new File(hh, "doc.tns").delete();
	}

	@Test
	public void sendAndLaunchShowTheTransferToolWithTheFiles() throws Exception
	{
		File computer = Workspace.newFolder("send");
		File doc = tns(computer, "send.tns");
		app.getLeftViewer().getMyContentManager().addShortcut(computer.getPath(), true);
		FileTreeTable table = pane(ContentPaneManager.COMPUTERCP);
		waitPane(table, "send.tns");
		select(table, "send.tns");
		run("action.myfiles.saveSelectedToTT");
		assertTrue(TransferTool.getInstance().isVisible());
		assertEquals(doc, last(transferList()));

		Workspace.onEdt(() -> {
			TransferTool.getInstance().setVisible(false);
			return null;
		});
		run("action.launchTransferTool");
		assertTrue(TransferTool.getInstance().isVisible());
	}

	@Test
	public void sendingAHandheldFileSendsALocalCopyAndOpeningItOpensTheDocument() throws Exception
	{
		IFile welcome = device().getFile("/Welcome.tns");
		Workspace.onEdt(() -> app.send2ConnectedHanhelds(new IFile[] { welcome }));
		File sent = last(transferList());
		assertEquals("Welcome.tns", sent.getName());
		assertNotEquals(new File(hh, "Welcome.tns"), sent);
		assertTrue(sent.isFile());

		Workspace.onEdt(() -> app.openFiles(new IFile[] { welcome }));
		assertEquals("nspire", app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey());
		Workspace.onEdt(() -> app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles"));
	}

	@Test
	public void onlyDocumentsAndFoldersGoToAClassAndOnlyDuringASession() throws Exception
	{
		File computer = Workspace.newFolder("class");
		File doc = tns(computer, "lesson.tns");
		File text = new File(computer, "notes.txt");
		text.createNewFile();
		SendSelectedFilesAction send = Workspace.onEdt(() -> new SendSelectedFilesAction(app.getResourceManager(),
				"action.navigatorws.file.sendToClass", new NavigatorApplication()));

		select(send, text);
		ClassSession.setCurrent(new ClassSession());
		try
		{
			assertFalse(send.checkForValidSelectionAndSession());
			select(send, text, doc);
			assertTrue(send.checkForValidSelectionAndSession());
			select(send, computer);
			assertTrue(send.checkForValidSelectionAndSession());
			select(send, doc);
			send.actionPerformed(null);
			assertEquals(Arrays.asList(doc), ClassSession.getCurrent().getReceivedFiles());
		}
		finally
		{
			ClassSession.setCurrent(null);
		}
		assertFalse(send.checkForValidSelectionAndSession());
	}

	private static IDevice device()
	{
		for (IDevice d : app.getFileManager().enumerateConnectedDevices())
		{
			if (d.getDeviceInfo().getDeviceName().equals(hh.getName()))
			{
				return d;
			}
		}
		return null;
	}

	private static FileTreeTable showHandheld() throws Exception
	{
		Workspace.onEdt(() -> {
			LeftTreeNode node = app.getLeftViewer().getNodeByIDevice(device());
			app.getLeftViewer().selectNode(node);
			return null;
		});
		FileTreeTable table = pane(ContentPaneManager.HANDHELDCP);
		Workspace.waitFor("the handheld's pane", () -> app.getContentPaneManager().getCurrentPane().getTreeTable() == table);
		Workspace.onEdt(() -> table.gotoFolder("/", device()));
		Workspace.waitFor("the handheld's files", () -> Workspace.names(table).contains("Welcome.tns"));
		return table;
	}

	private static FileTreeTable pane(int type)
	{
		return (FileTreeTable) app.getContentPaneManager().getContentPane(type).getTreeTable();
	}

	private static void waitPane(FileTreeTable table, String... names) throws Exception
	{
		Workspace.waitFor("the rows " + Arrays.toString(names), () -> app.getContentPaneManager().getCurrentPane().getTreeTable() == table
				&& Workspace.names(table).containsAll(Arrays.asList(names)));
	}

	private static void select(FileTreeTable table, String name) throws Exception
	{
		Workspace.onEdt(() -> {
			int row = Workspace.names(table).indexOf(name);
			app.getFocusManager().setCurrentFocusedComponent(table);
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	private static void select(SendSelectedFilesAction send, File... files)
	{
		ISelectable[] selection = new ISelectable[files.length];
		for (int i = 0; i < files.length; i++)
		{
			Selectable selectable = new Selectable();
			selectable.setType(1);
			selectable.setIFile(host(files[i]), false);
			selection[i] = selectable;
		}
		send.contentPaneSelectionChanged(new ContentPaneSelectionChangedEvent(send, 0, selection));
	}

	private static javax.swing.Action action(String key)
	{
		return ((MyFilesActionManager) app.getActionManager()).getAction(key);
	}

	private static void run(String key) throws Exception
	{
		Workspace.onEdt(() -> {
			action(key).actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, key));
			return null;
		});
	}

	private static void waitEditing(FileTreeTable table, String name) throws Exception
	{
		Workspace.waitFor("the name of " + name + " to edit", () -> table.isEditing() && table.getEditingRow() < table.getRowCount()
				&& name.equals(Workspace.names(table).get(table.getEditingRow())));
	}

	private static void commitEdit(FileTreeTable table, String text) throws Exception
	{
		Workspace.onEdt(() -> {
			((JTextComponent) table.getEditorComponent()).setText(text);
			return table.getCellEditor().stopCellEditing();
		});
	}

	/** Presses the button of the next dialog holding a component of the type. */
	private static Thread answer(Class<? extends java.awt.Component> type, String button)
	{
		Thread presser = new Thread(() -> {
			try
			{
				Workspace.press(Workspace.dialogWith(type), button);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		presser.start();
		return presser;
	}

	/** Chooses the file in the next file dialog. */
	private static Thread choose(File file)
	{
		Thread chooser = new Thread(() -> {
			try
			{
				Window dialog = Workspace.dialogWith(JFileChooser.class);
				Workspace.onEdt(() -> {
					JFileChooser fc = Workspace.find(dialog, JFileChooser.class, c -> true);
					fc.setSelectedFile(file);
					fc.approveSelection();
					return null;
				});
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		chooser.start();
		return chooser;
	}

	private static List<File> transferList()
	{
		@SuppressWarnings("unchecked")
		ListModel<File> model = Workspace.find(TransferTool.getInstance(), JList.class, l -> true).getModel();
		File[] files = new File[model.getSize()];
		for (int i = 0; i < files.length; i++)
		{
			files[i] = model.getElementAt(i);
		}
		return Arrays.asList(files);
	}

	private static File last(List<File> files)
	{
		return files.get(files.size() - 1);
	}

	private static IFile host(File file)
	{
		return FileManagementFactory.hostFileFactory(file.getPath());
	}

	private static File tns(File folder, String name) throws Exception
	{
		File file = new File(folder, name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
		{
			zip.putNextEntry(new ZipEntry("Problem1.xml"));
			zip.write("<problem/>".getBytes("UTF-8"));
		}
		return file;
	}
}
