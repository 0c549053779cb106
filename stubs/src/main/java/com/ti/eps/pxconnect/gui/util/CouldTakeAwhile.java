/* Stand-in for the handheld connectivity library's runner of slow tasks. The task runs at once,
 * on the calling thread. */
package com.ti.eps.pxconnect.gui.util;

public class CouldTakeAwhile
{
	private final Runnable task;

	public CouldTakeAwhile(Runnable task)
	{
		this.task = task;
	}

	/**
	 * Runs the task and returns when it is done.
	 */
	public void start()
	{
		task.run();
	}
}
