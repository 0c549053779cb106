package com.ti.et.myfilesws;

import static org.junit.Assert.fail;

import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.phoenix.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
}
