package com.ti.et.myfilesws;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.phoenix.app.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the workspace for the whole test run, as the host's launcher does, with its preferences
 * in a temporary folder, and runs test steps on the event thread.
 */
public final class Workspace
{
	/**
	 * Shared by every test of the run; start creates it only once, and restart replaces it.
	 */
	private static MyFilesApplication app;

	private Workspace()
	{
	}

	public static synchronized MyFilesApplication start() throws Exception
	{
		if (app == null)
		{
			// Set only on the first start, before the host starts, so its preferences go to a
			// fresh temporary folder; a restart keeps that same folder.
			System.setProperty("myfiles.prefs", Files.createTempDirectory("myfiles-prefs").toString());
			// Swing work, including the start, runs on the event thread.
			app = onEdt(() -> Application.getINSTANCE().start());
		}
		return app;
	}

	/**
	 * Closes the workspace as the host does and starts it again, in the same preferences folder and
	 * with the file management filtering as at a new run's start.
	 */
	public static synchronized MyFilesApplication restart() throws Exception
	{
		// Must not run on the event thread, since onEdt waits there with invokeAndWait.
		app = onEdt(() -> {
			assertTrue(app.willClose());
			app.didClose();
			// Reset after didClose, so what the new start shows comes from what closing saved, not
			// from the live objects.
			app.getFileManager().setNspireSupportedOnly(true);
			app.getMainFrame().getPerspectiveManager().switchPerspective("nspire");
			return Application.getINSTANCE().start();
		});
		return app;
	}

	/** Brings the My Files perspective back, filtered to supported files as it starts. */
	public static void showMyFiles(final MyFilesApplication app) throws Exception
	{
		onEdt(() -> {
			app.getMainFrame().getPerspectiveManager().switchPerspective("myfiles");
			app.getFileManager().setNspireSupportedOnly(true);
			return null;
		});
	}

	/** Shows the folder in the computer pane through a shortcut to it and waits for exactly these rows. */
	public static FileTreeTable show(final File folder, String... names) throws Exception
	{
		app.getLeftViewer().getMyContentManager().addShortcut(folder.getPath(), true);
		final ContentPaneManager panes = app.getContentPaneManager();
		final FileTreeTable table = (FileTreeTable) panes.getContentPane(ContentPaneManager.COMPUTERCP).getTreeTable();
		// Polls until the computer pane is current and lists this very folder; both can lag behind
		// addShortcut.
		waitFor("the folder " + folder, () -> panes.getCurrentPane() == panes.getContentPane(ContentPaneManager.COMPUTERCP)
				&& table.getCurrentFile() != null && folder.getPath().equals(table.getCurrentFile().getFullPath()));
		waitRows(table, names);
		return table;
	}

	/** Waits until the table shows exactly these rows, in any order. */
	public static void waitRows(final GenericTreeTable table, final String... names) throws Exception
	{
		waitFor("the rows " + Arrays.toString(names), () -> {
			List<String> shown = names(table);
			// Exact match by count and content; duplicate names in the argument are not told
			// apart.
			return shown.size() == names.length && shown.containsAll(Arrays.asList(names));
		});
	}

	/**
	 * Selects the rows of these names, as clicks into the table do, once the table shows them all;
	 * again when a refresh, which runs off the event thread, takes rows away meanwhile.
	 */
	public static void select(final GenericTreeTable table, final String... names) throws Exception
	{
		waitFor("the rows " + Arrays.toString(names) + " to select", () -> {
			List<String> shown = names(table);
			if (!shown.containsAll(Arrays.asList(names)))
			{
				return false;
			}
			// The table gets the focus first, as a click would give it, so actions work on this
			// table.
			app.getFocusManager().setCurrentFocusedComponent(table);
			table.clearSelection();
			try
			{
				for (String name : names)
				{
					// The indexes come from the snapshot above; a refresh that shrinks the table
					// meanwhile makes this throw, and the whole step is tried again on the next
					// poll.
					table.addRowSelectionInterval(shown.indexOf(name), shown.indexOf(name));
				}
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			return true;
		});
	}

	public static Action action(String key)
	{
		return ((MyFilesActionManager) app.getActionManager()).getAction(key);
	}

	/** Runs the action as its menu item does. */
	public static void run(final String key) throws Exception
	{
		onEdt(() -> {
			action(key).actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, key));
			return null;
		});
	}

	/** Runs the action later on the event thread: it shows a modal dialog. */
	public static void later(final String key)
	{
		// invokeAndWait would block the caller until the modal dialog closes; answer or press then
		// handle the dialog from another thread.
		SwingUtilities.invokeLater(() -> action(key).actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, key)));
	}

	/**
	 * Must not be called on the event thread, where invokeAndWait throws an Error. An Exception
	 * from the step is thrown again in the caller's thread. Errors such as a failed assertion are
	 * not caught here, so invokeAndWait throws them wrapped in an InvocationTargetException.
	 */
	public static <T> T onEdt(final Callable<T> step) throws Exception
	{
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(step.call());
			}
			catch (Exception e)
			{
				failure.set(e);
			}
		});
		if (failure.get() != null)
		{
			throw failure.get();
		}
		return result.get();
	}

	/** Waits until the condition, checked on the event thread, holds; fails after 20 seconds. */
	public static void waitFor(String what, final BooleanSupplier condition) throws Exception
	{
		// 20000 ms is the 20 seconds. The condition is checked at least once, then every 50 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!onEdt(() -> condition.getAsBoolean()))
		{
			if (System.currentTimeMillis() > end)
			{
				fail("Timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** A test step. */
	public interface Step
	{
		void run() throws Exception;
	}

	/**
	 * Runs the step, waits until each text shows in a message logged meanwhile and returns those
	 * messages.
	 */
	public static List<String> logged(Step step, String... awaited) throws Exception
	{
		// A copy-on-write list, because records may be published from any thread while the
		// condition reads the list on the event thread.
		final List<String> messages = new CopyOnWriteArrayList<String>();
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				// The raw message: parameters are not filled in, so awaited text must be in the
				// message pattern itself. A null message is kept as "null".
				messages.add(String.valueOf(record.getMessage()));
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
		// The root logger also receives the records of the loggers that pass them on to their
		// parents.
		Logger root = Logger.getLogger("");
		root.addHandler(handler);
		try
		{
			step.run();
			for (String text : awaited)
			{
				waitFor("the log to say " + text, () -> messages.stream().anyMatch(m -> m.contains(text)));
			}
		}
		finally
		{
			// Removed even when the step or the wait fails, so later tests collect nothing into
			// this list.
			root.removeHandler(handler);
		}
		// Every message logged meanwhile, not only the awaited ones.
		return messages;
	}

	/** Returns the text of the first column of each row of the table. */
	public static List<String> names(GenericTreeTable table)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			// View order and view column 0, so sorting or moving columns changes what comes back.
			// An empty cell gives "null".
			names.add(String.valueOf(table.getValueAt(i, 0)));
		}
		return names;
	}

	public static File newFolder(String prefix) throws Exception
	{
		// Canonical, so the path equals the one show compares with, even when the temporary
		// folder's path goes through a link.
		return Files.createTempDirectory(prefix).toFile().getCanonicalFile();
	}

	/** Writes a document: a zip archive with an entry per page, each holding its name. */
	public static File tns(File folder, String name, String... pages) throws Exception
	{
		File file = new File(folder, name);
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file.toPath())))
		{
			// With no pages the document still gets one page, "Problem 1".
			for (String page : pages.length == 0 ? new String[] { "Problem 1" } : pages)
			{
				zip.putNextEntry(new ZipEntry(page));
				zip.write(page.getBytes());
			}
		}
		return file;
	}

	/** Waits for a showing dialog (a window that is not a frame) holding a component of the type. */
	public static Window dialogWith(final Class<? extends Component> type) throws Exception
	{
		final AtomicReference<Window> dialog = new AtomicReference<Window>();
		waitFor("a dialog with a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
			{
				// Frames are skipped so the main frame, which holds many components, never counts.
				// The first match in Window.getWindows order wins.
				if (w.isShowing() && !(w instanceof Frame) && find(w, type, c -> true) != null)
				{
					dialog.set(w);
					return true;
				}
			}
			return false;
		});
		return dialog.get();
	}

	/** Returns the components of the type under root, in their order. */
	public static <T extends Component> List<T> findAll(Component root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
		{
			found.add(type.cast(root));
		}
		if (root instanceof Container)
		{
			for (Component child : ((Container) root).getComponents())
			{
				// Depth-first, parent before children, and root itself comes first when it has the
				// type.
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/** Returns the first component of the type under root that passes the test, or null. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test)
	{
		return findAll(root, type).stream().filter(test).findFirst().orElse(null);
	}

	/** Presses the buttons, one a question, in turn as each question shows. */
	public static Thread answer(final String... buttons)
	{
		// A thread of its own, because the step that raises the questions can block until they are
		// answered. As a daemon it never keeps the JVM alive. A failure ends only this thread.
		Thread presser = new Thread(() -> {
			try
			{
				for (String button : buttons)
				{
					Window question = dialogWith(JOptionPane.class);
					press(question, button);
					// Waits for the close before looking for the next question, so the same dialog
					// is not found and pressed twice.
					waitFor("the answered question to close", () -> !question.isShowing());
				}
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		presser.setDaemon(true);
		presser.start();
		return presser;
	}

	/** Types the text into the table's cell editor and ends the edit. */
	public static void commitEdit(final GenericTreeTable table, final String text) throws Exception
	{
		onEdt(() -> {
			((JTextComponent) table.getEditorComponent()).setText(text);
			return table.getCellEditor().stopCellEditing();
		});
	}

	/** Presses the window's button with this text, later on the event thread (the press may open a modal dialog). */
	public static void press(Window window, final String text)
	{
		// The first button with exactly this text in depth-first order.
		final AbstractButton button = find(window, AbstractButton.class, b -> text.equals(b.getText()));
		if (button == null)
		{
			fail("No button " + text);
		}
		// Returns before the click has happened.
		SwingUtilities.invokeLater(() -> button.doClick());
	}
}
