package unnamed;

import java.util.concurrent.Callable;

/**
 * 支持回调方法的Call和Runnable
 */
public abstract class CallbackTask implements Runnable, Callable {

	/** 为 false 时不执行任务，直接回调失败 */
	public static boolean inline = true;

	/** 随失败回调一同传出的标志 */
	public boolean retryable;

	protected ResultCallback3 callback;

	public CallbackTask(ResultCallback3 callback) {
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
			// onResult fires before the work starts, not after it ends.
			if (callback != null) callback.onResult(this);

			if (inline) {
				result = doWork();
			} else {
				// With inline false this dereferences callback without a null check.
				callback.onResultFailed(this, inline, retryable, null);
			}
		} catch (Throwable t) {
			// 包括RuntimeException
			if (callback != null) {
				callback.onResultFailed(this, inline, retryable, t);
			}
			// The failure path returns early, so onResultWithData is never called after an
			// exception.
			return result;
		}

		if (callback != null && inline) callback.onResultWithData(this, result);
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
