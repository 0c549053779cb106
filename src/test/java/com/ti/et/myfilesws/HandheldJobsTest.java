package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.view.ImagePanel;
import com.ti.et.myfilesws.previewpane.view.PreviewSupportedFile;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The handheld jobs, with one stand-in handheld connected by the myfiles.handheld property (the
 * file management reads it again on its timer): the list pane, browsing, the file jobs, saving to
 * the computer, the handheld tools, sending to the transfer tool, and the device-type branches of
 * send and open.
 */
public class HandheldJobsTest
{
	private static MyFilesApplication app;
	private static File hh;
	private static String chosenName;

	@BeforeClass
	public static void connect() throws Exception
	{
		hh = Workspace.newFolder("hh");
		Workspace.tns(hh, "Welcome.tns");
		new File(hh, "Lessons").mkdir();
		Workspace.tns(new File(hh, "Lessons"), "Graphs.tns");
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
		new File("lastdirectory.ser").delete();
	}

	@Test
	public void theListShowsTheHandheldAndOpeningItBrowsesItsFolders() throws Exception
	{
		FileTreeTable list = showList();
		assertEquals("6.0.0.0", list.getValueAt(0, 4));
		assertEquals(100, list.getValueAt(0, 1));

		Workspace.select(list, hh.getName());
		Workspace.onEdt(() -> {
			list.doOpenSelected();
			return null;
		});
		FileTreeTable table = pane(ContentPaneManager.HANDHELDCP);
		waitPane(table, "Lessons", "Welcome.tns");
		Workspace.select(table, "Lessons");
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
		Workspace.tns(computer, "c.tns");
		FileTreeTable from = Workspace.show(computer, "c.tns");
		Workspace.select(from, "c.tns");
		Workspace.run("action.myfiles.copy");

		FileTreeTable table = showHandheld();
		assertFalse("no lesson bundles on a handheld", Workspace.action("action.myfiles.newLB").isEnabled());
		Workspace.select(table);
		Workspace.run("action.myfiles.paste");
		assertTrue(new File(hh, "c.tns").isFile());
		waitPane(table, "Lessons", "c.tns", "Welcome.tns");

		Workspace.run("action.myfiles.newFolder");
		waitEditing(table, "New Folder");
		Thread ok = Workspace.answer("OK");
		Workspace.commitEdit(table, "Unit:1");
		ok.join(10000);
		assertTrue(new File(hh, "New Folder").isDirectory());
		Workspace.onEdt(() -> table.getCellEditor() == null || table.getCellEditor().stopCellEditing());

		rename(table, "New Folder");
		Workspace.commitEdit(table, "Unit 1");
		Workspace.waitFor("the renamed folder", () -> new File(hh, "Unit 1").isDirectory());

		waitPane(table, "Lessons", "Unit 1", "c.tns", "Welcome.tns");
		Workspace.select(table, "c.tns");
		Thread yes = Workspace.answer("Yes");
		Workspace.run("action.myfiles.delete");
		yes.join(10000);
		assertFalse(new File(hh, "c.tns").exists());
		new File(hh, "Unit 1").delete();
	}

	@Test
	public void renamingTheHandheldRefusesForbiddenCharactersAndRenamesItsNode() throws Exception
	{
		FileTreeTable list = showList();
		rename(list, hh.getName());
		Thread ok = Workspace.answer("OK");
		Workspace.commitEdit(list, "Anna*");
		ok.join(10000);
		assertEquals("", device().getDeviceNickname());

		for (String name : new String[] { "Anna", "" })
		{
			Workspace.onEdt(() -> list.getCellEditor() == null || list.getCellEditor().stopCellEditing());
			rename(list, hh.getName());
			Workspace.commitEdit(list, name);
			assertEquals(name, device().getDeviceNickname());
			String label = name.isEmpty() ? hh.getName() : name;
			Workspace.waitFor("the node named " + label, () -> label.equals(app.getLeftViewer().getNodeByIDevice(device()).toString()));
		}
	}

	@Test
	public void disconnectingTheShownHandheldWarnsAndReconnectingListsItAgain() throws Exception
	{
		showHandheld();
		IDevice device = device();
		File away = new File(hh.getPath() + "-away");
		Thread ok = Workspace.answer("OK");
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

		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getMyContentNode());
			return null;
		});
		assertTrue(away.renameTo(hh));
		Workspace.waitFor("the handheld's node", () -> app.getLeftViewer().getNodeByIDevice(device) != null);
		showList();
	}

	@Test
	public void saveSelectedCopiesAFolderIntoAnExistingOneThenActivitiesAndAFile() throws Exception
	{
		File dest = Workspace.newFolder("saved");
		new File(dest, "Lessons").mkdir();
		FileTreeTable table = showHandheld();
		Workspace.select(table, "Lessons");
		Thread chooser = choose(dest);
		Workspace.run("action.myfiles.saveSelected");
		chooser.join(10000);
		Workspace.waitFor("the saved folder", () -> new File(dest, "Lessons/Graphs.tns").isFile());

		Workspace.select(WebJobsTest.showLocation(app, "Math Activities"), "Linear Functions", "Shapes and Angles");
		chooser = choose(new File(dest, "web"));
		Workspace.run("action.myfiles.saveSelected");
		chooser.join(10000);
		assertEquals("", chosenName);
		Workspace.waitFor("the saved activities", () -> new File(dest, "web/Linear Functions.tns").isFile());

		Workspace.select(showHandheld(), "Welcome.tns");
		chooser = choose(new File(dest, "Copy.tns"));
		Workspace.run("action.myfiles.saveSelected");
		chooser.join(10000);
		Workspace.waitFor("the saved file", () -> new File(dest, "Copy.tns").isFile()
				&& new File(dest, "Copy.tns").length() == new File(hh, "Welcome.tns").length());
	}

	@Test
	public void clickingTheStaticImagePreviewsACopyOfTheHandheldDocumentThatGoesWithThePreview() throws Exception
	{
		FileTreeTable table = showHandheld();
		int copies = previewCopies().size();
		Workspace.select(table, "Welcome.tns");
		Workspace.waitFor("the static image", () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewSupportedFile
				&& Workspace.find(app.getPreviewPaneManager().getCurrentPane(), ImagePanel.class, Component::isShowing) != null);
		Workspace.onEdt(() -> {
			ImagePanel image = Workspace.find(app.getPreviewPaneManager().getCurrentPane(), ImagePanel.class, Component::isShowing);
			image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		Workspace.waitFor("the pages", () -> Workspace.find(app.getPreviewPaneManager().getCurrentPane(), TIDocumentDesktopViewer.class, Component::isShowing) != null);
		assertEquals(copies + 1, previewCopies().size());
		assertTrue(previewCopies().stream().anyMatch(f -> new File(f, "Welcome.tns").isFile()));
		Workspace.select(table, "Lessons");
		Workspace.waitFor("the folder preview", () -> !(app.getPreviewPaneManager().getCurrentPane() instanceof PreviewSupportedFile));
		assertEquals(copies, previewCopies().size());
	}

	/** The temporary folders that document previews copy handheld files into. */
	static List<File> previewCopies()
	{
		return Arrays.asList(new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("TINspire ")));
	}

	@Test
	public void theHandheldToolsRunForTheShownHandheld() throws Exception
	{
		showHandheld();
		Workspace.logged(() -> {
			Workspace.run("action.captureSelectedHandheld");
			Workspace.run("action.myfiles.identifySelected");
			Workspace.run("action.myfiles.checkHandheldOSUpdates");
		}, "Screen capture 320x240", "Identify " + device() + ": true", "No OS updates available for");
		List<String> said = Workspace.logged(() -> Workspace.run("action.myfiles.tools.livePresenter"), "Live presenter: ");
		assertFalse(said.contains("Live presenter: null"));

		FileTreeTable list = showList();
		Workspace.select(list, hh.getName());
		assertFalse("identify is for some of several handhelds", Workspace.action("action.myfiles.identifySelected").isEnabled());
	}

	@Test
	public void anOSFilePastedOnTheHandheldIsInstalledNotCopied() throws Exception
	{
		File computer = Workspace.newFolder("os");
		File os = new File(computer, "system.os");
		Files.write(os.toPath(), new byte[] { 1 });
		FileTreeTable from = Workspace.show(computer, "system.os");
		Workspace.select(from, "system.os");
		Workspace.run("action.myfiles.copy");

		FileTreeTable table = showHandheld();
		Workspace.select(table);
		Workspace.logged(() -> Workspace.run("action.myfiles.paste"), "Install OS " + os.getPath());
		assertFalse(new File(hh, "system.os").exists());
	}

	@Test
	public void sendAndLaunchShowTheTransferToolWithTheFiles() throws Exception
	{
		File computer = Workspace.newFolder("send");
		File doc = Workspace.tns(computer, "send.tns");
		FileTreeTable table = Workspace.show(computer, "send.tns");
		Workspace.select(table, "send.tns");
		Workspace.run("action.myfiles.saveSelectedToTT");
		assertTrue(TransferTool.getInstance().isVisible());
		assertEquals(doc, last(transferList()));

		Workspace.onEdt(() -> {
			TransferTool.getInstance().setVisible(false);
			return null;
		});
		Workspace.run("action.launchTransferTool");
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

	/** Shows the list of the connected handhelds and waits for this one. */
	private static FileTreeTable showList() throws Exception
	{
		FileTreeTable list = pane(ContentPaneManager.HANDHELDPARENTCP);
		Workspace.onEdt(() -> {
			app.getLeftViewer().selectNode(app.getLeftViewer().getDevicesNode());
			return null;
		});
		waitPane(list, hh.getName());
		return list;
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

	/** Selects the row and runs Rename, again while a refresh takes the row away, until its name is edited. */
	private static void rename(FileTreeTable table, String name) throws Exception
	{
		Workspace.waitFor("the name of " + name + " to edit", () -> {
			int row = Workspace.names(table).indexOf(name);
			if (!table.isEditing() && row >= 0)
			{
				app.getFocusManager().setCurrentFocusedComponent(table);
				table.setRowSelectionInterval(row, row);
				Workspace.action("action.myfiles.contentPane.rename").actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
			}
			return isEditing(table, name);
		});
	}

	private static void waitEditing(FileTreeTable table, String name) throws Exception
	{
		Workspace.waitFor("the name of " + name + " to edit", () -> isEditing(table, name));
	}

	private static boolean isEditing(FileTreeTable table, String name)
	{
		return table.isEditing() && table.getEditingRow() < table.getRowCount() && name.equals(Workspace.names(table).get(table.getEditingRow()));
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
					chosenName = Workspace.find(fc, JTextField.class, c -> true).getText();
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
}
