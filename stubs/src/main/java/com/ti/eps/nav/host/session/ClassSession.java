/* Stand-in for the classroom navigator's class session: Begin Class starts one, End Class ends it. It writes what
 * happens, and the files sent to the class, to session.log in the session logs folder. */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.et.app.nav.SessionLoggerManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClassSession
{
	private static final Logger LOG = Logger.getLogger(ClassSession.class.getName());
	private static volatile ClassSession current;

	private final ClassPeriod period = new ClassPeriod();

	public static ClassSession getCurrent()
	{
		return current;
	}

	/** Begins the session, or ends the current one for null. */
	public static void setCurrent(ClassSession session)
	{
		log(session == null ? "Class ended" : "Class began");
		current = session;
	}

	public ClassPeriod getPeriod()
	{
		return period;
	}

	/** Takes the files sent to the class. */
	public void receive(List<File> files)
	{
		log("Received " + files);
	}

	private static void log(String line)
	{
		LOG.info(line);
		File logs = new File(SessionLoggerManager.getSessionLogsFolder(), "SessionLogs");
		try
		{
			Files.createDirectories(logs.toPath());
			Files.write(new File(logs, "session.log").toPath(), (new Date() + " " + line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		catch (IOException e)
		{
			LOG.log(Level.WARNING, "Cannot write the session log", e);
		}
	}
}
