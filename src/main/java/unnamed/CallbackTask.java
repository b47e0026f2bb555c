package unnamed;

import java.util.concurrent.Callable;

/**
 * 支持回调方法的Call和Runnable
 */
public abstract class CallbackTask implements Runnable, Callable {

	/** 为 false 时不执行任务，直接回调失败 */
	public static boolean enabled = true;

	/** 随失败回调一同传出的标志 */
	public boolean retryable;

	protected TaskCallback callback;

	public CallbackTask(TaskCallback callback) {
		this.callback = callback;
	}

	/** 耗时工作 */
	public abstract Object doWork();

	/**
	 * 可由 {@link java.util.concurrent.ExecutorService} 执行
	 */
	public Object call() {
		// Stays null when the work throws, so callers then get null back.
		Object result = null;
		try {
			if (callback != null) callback.onStarted(this);

			if (enabled) {
				result = doWork();
			} else {
				// With enabled false this dereferences callback without a null check.
				callback.onFailed(this, enabled, retryable, null);
			}
		} catch (Throwable t) {
			// 包括RuntimeException
			if (callback != null) {
				callback.onFailed(this, enabled, retryable, t);
			}
			// The failure path returns early, so onCompleted is never called after an
			// exception.
			return result;
		}

		if (callback != null && enabled) callback.onCompleted(this, result);
		return result;
	}

	@Override
	public void run() {
		try {
			call();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
