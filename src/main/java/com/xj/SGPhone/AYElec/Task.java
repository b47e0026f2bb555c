/*
 * Base for background jobs run on an executor. run delegates to call, which reports the start,
 * runs get when network use is allowed, and reports completion or failure to an optional listener.
 */
package com.xj.SGPhone.AYElec;

import java.util.concurrent.Callable;

public abstract class Task implements Runnable, Callable {

	public static boolean appCanNetWork = true;
	public boolean cancelConnect;
	/**
	 * 监听事件
	 */
	protected TaskListener listener;

	public Task(TaskListener listener) {
		this.listener = listener;
	}

	public abstract Object get();

	public Object call() {
		Object result = null;

		try {
			if (this.listener != null) {
				this.listener.taskStarted(this);
			}
			
			// appCanNetWork is static, so one switch stops network work for every task;
			// taskCompleted is then skipped as well.
			if (appCanNetWork == true) {
				result = get();
			} else {
				listener.taskFailed(this, appCanNetWork, cancelConnect, null);
			}
		} catch (Throwable e) {
			if (this.listener != null) {
				this.listener.taskFailed(this, appCanNetWork, cancelConnect, e);
			}
			result = null;
			return result;
		}

		if (this.listener != null && appCanNetWork == true) {
			this.listener.taskCompleted(this, result);
		}

		return result;
	}

	public void run() {
		try {
			call();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
