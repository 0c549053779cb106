package com.ti.et.myfilesws;

import static org.junit.Assert.fail;

import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.phoenix.app.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Starts the workspace once for the whole test run, as the host's launcher does, with its
 * preferences in a temporary folder, and runs test steps on the event thread.
 */
public final class Workspace
{
	private static MyFilesApplication app;

	private Workspace()
	{
	}

	public static synchronized MyFilesApplication start() throws Exception
	{
		if (app == null)
		{
			System.setProperty("myfiles.prefs", Files.createTempDirectory("myfiles-prefs").toString());
			app = onEdt(new Callable<MyFilesApplication>()
			{
				@Override
				public MyFilesApplication call()
				{
					return Application.getINSTANCE().start();
				}
			});
		}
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

	public static <T> T onEdt(final Callable<T> step) throws Exception
	{
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					result.set(step.call());
				}
				catch (Exception e)
				{
					failure.set(e);
				}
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
		long end = System.currentTimeMillis() + 20000;
		while (!onEdt(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return condition.getAsBoolean();
			}
		}))
		{
			if (System.currentTimeMillis() > end)
			{
				fail("Timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** Returns the text of the first column of each row of the table. */
	public static List<String> names(GenericTreeTable table)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			names.add(String.valueOf(table.getValueAt(i, 0)));
		}
		return names;
	}

	public static File newFolder(String prefix) throws Exception
	{
		return Files.createTempDirectory(prefix).toFile().getCanonicalFile();
	}

	/** Waits for a showing dialog (a window that is not a frame) holding a component of the type. */
	public static Window dialogWith(final Class<? extends Component> type) throws Exception
	{
		final AtomicReference<Window> dialog = new AtomicReference<Window>();
		waitFor("a dialog with a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
			{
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

	/** Returns the first component of the type under root that passes the test, or null. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test)
	{
		if (type.isInstance(root) && test.test(type.cast(root)))
		{
			return type.cast(root);
		}
		if (root instanceof Container)
		{
			for (Component child : ((Container) root).getComponents())
			{
				T found = find(child, type, test);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** Presses the window's button with this text, later on the event thread (the press may open a modal dialog). */
	public static void press(Window window, final String text)
	{
		final AbstractButton button = find(window, AbstractButton.class, b -> text.equals(b.getText()));
		if (button == null)
		{
			fail("No button " + text);
		}
		SwingUtilities.invokeLater(() -> button.doClick());
	}
}
