/* Stand-in for the maker's shared timing library: measures and logs how long a step takes. */
package com.ti.education.utils.spacer;

import java.util.logging.Logger;

/**
 * Times a named step and logs its duration when stopped.
 */
public class SpacerEvent
{
	private final String name;
	private final Logger log;
	private long startNanos;

	public SpacerEvent(String name, Logger log)
	{
		this.name = name;
		this.log = log;
	}

	public void start()
	{
		startNanos = System.nanoTime();
	}

	public void stop()
	{
		log.fine(name + " took " + (System.nanoTime() - startNanos) / 1000000L + " ms");
	}
}
