/*
 * Wraps a scheduled future so that stop can cancel it, interrupting a run that is in progress.
 */
package ixlevan.util;

import java.util.concurrent.ScheduledFuture;

public class ScheduledTask {
	
	private ScheduledFuture<?> future;
	
	public ScheduledTask(ScheduledFuture<?> future) {
		this.future = future;
	}
	
	public void stop() {
		future.cancel(true);
	}
	
}
