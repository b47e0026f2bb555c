/*
 * Runs Task objects on a thread pool that starts each task's run method.
 */
package com.xj.SGPhone.AYElec;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	private static final int CORE_POOL_SIZE = 3;
	private static final int MAX_POOL_SIZE = 5;
	private static final int KEEP_ALIVE = 3;

	protected ConnectivityManager manager;
	protected Context ctx;
	private BlockingQueue queue;
	private ThreadPoolExecutor executor;

	public TaskExecutor(Context actx) {
		// Tasks wait in an unbounded queue, in order, while all three core threads are busy.
		queue = new LinkedBlockingQueue();
		// With an unbounded queue, extra tasks wait in line rather than adding threads beyond the
		// three core ones.
		executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
		          queue, new ThreadPoolExecutor.DiscardOldestPolicy());
		ctx = actx;
	}

	public void execute(Task task) {
		executor.execute(task);
	}

	public void shutdown() {
		// shutdownNow interrupts running tasks and drops queued ones; a dropped task never reaches
		// call, so its listener hears nothing.
		executor.shutdownNow();

	}
}
