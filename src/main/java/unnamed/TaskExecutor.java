package unnamed;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基于线程池的任务执行器。
 * 
 */
public class TaskExecutor {

	/**
	 * The queue is unbounded, so rejection never happens and the pool does not grow beyond 3
	 * threads; queued tasks run in the order they came.
	 */
	private BlockingQueue taskQueue = new LinkedBlockingQueue();
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 3, TimeUnit.SECONDS, taskQueue,
			new ThreadPoolExecutor.DiscardOldestPolicy());
	protected Context context;

	public TaskExecutor(Context context) {
		this.context = context;
	}

	public void execute(CallbackTask task) {
		executor.execute(task);
	}
}
