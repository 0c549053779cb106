package com.ti.et.myfilesws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ti.et.myfilesws.actions.controller.preview.NextPageAction;
import com.ti.et.myfilesws.actions.controller.preview.PrevPageAction;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.previewpane.view.PreviewMsgPanel;
import com.ti.et.myfilesws.previewpane.view.PreviewSupportedFile;
import com.ti.et.myfilesws.previewpane.view.SupportedFileImagePanel;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

/**
 * The preview of a document: its pages, paged with the arrows, the error card of a file that does
 * not open, and the preview closed when another item is selected.
 */
public class DocumentPreviewTest
{
	private MyFilesApplication app;
	private FileTreeTable table;

	@Before
	public void setUp() throws Exception
	{
		app = Workspace.start();
		Workspace.showMyFiles(app);
		File folder = Workspace.newFolder("docpreview");
		Workspace.tns(folder, "three.tns", "Page A", "Page B", "Page C");
		Workspace.tns(folder, "one.tns", "Only");
		Files.write(new File(folder, "broken.tns").toPath(), "not a document".getBytes());
		table = Workspace.show(folder, "three.tns", "one.tns", "broken.tns");
	}

	@Test
	public void theArrowsPageThroughTheDocumentAndStopAtTheFirstAndLastPage() throws Exception
	{
		SupportedFileImagePanel pages = preview("three.tns");
		PrevPageAction prev = pages.getPrevPageAction();
		NextPageAction next = pages.getNextPageAction();
		assertArrows(prev, false, next, true);
		press(next);
		assertArrows(prev, true, next, true);
		press(next);
		assertArrows(prev, true, next, false);
		press(prev);
		press(prev);
		assertArrows(prev, false, next, true);

		pages = preview("one.tns");
		assertArrows(pages.getPrevPageAction(), false, pages.getNextPageAction(), false);
	}

	@Test
	public void aFileThatDoesNotOpenShowsTheErrorCardAndSelectingAnotherItemClosesThePreview() throws Exception
	{
		final int copies = HandheldJobsTest.previewCopies().size();
		final SupportedFileImagePanel pages = preview("three.tns");
		final Component shown = app.getPreviewPaneManager().getCurrentPane();

		Workspace.select(table, "broken.tns");
		Workspace.waitFor("the error card", () -> {
			PreviewMsgPanel card = Workspace.find(app.getPreviewPaneManager().getCurrentPane(), PreviewMsgPanel.class, Component::isShowing);
			return card != null && Workspace.find(card, JLabel.class, l -> String.valueOf(l.getText()).contains("broken.tns cannot be opened")) != null;
		});
		assertFalse(shown.isShowing());
		assertEquals("no copies of computer documents", copies, HandheldJobsTest.previewCopies().size());
		// The closed preview's document window is gone: its arrows find no page to go to.
		press(pages.getNextPageAction());
		assertArrows(pages.getPrevPageAction(), false, pages.getNextPageAction(), false);
	}

	private SupportedFileImagePanel preview(final String name) throws Exception
	{
		Workspace.select(table, name);
		Workspace.waitFor("the pages of " + name, () -> app.getPreviewPaneManager().getCurrentPane() instanceof PreviewSupportedFile
				&& ((PreviewSupportedFile) app.getPreviewPaneManager().getCurrentPane()).getSelectedFile().getName().equals(name)
				&& Workspace.find(app.getPreviewPaneManager().getCurrentPane(), TIDocumentDesktopViewer.class, Component::isShowing) != null);
		SupportedFileImagePanel pages = Workspace.find(app.getPreviewPaneManager().getCurrentPane(), SupportedFileImagePanel.class, p -> true);
		assertNotNull(pages);
		return pages;
	}

	private static void press(final javax.swing.Action action) throws Exception
	{
		Workspace.onEdt(() -> {
			action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, null));
			return null;
		});
	}

	private static void assertArrows(PrevPageAction prev, boolean prevEnabled, NextPageAction next, boolean nextEnabled)
	{
		assertEquals("previous", prevEnabled, prev.isEnabled());
		assertEquals("next", nextEnabled, next.isEnabled());
	}
}
