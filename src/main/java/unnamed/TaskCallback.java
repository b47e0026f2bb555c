/*
 * Hooks that a CallbackTask reports to: it started, it produced a result, or it failed.
 */
package unnamed;

public interface TaskCallback
{
    public abstract void onStarted(CallbackTask task);

    public abstract void onCompleted(CallbackTask task, Object result);

    public abstract void onFailed(CallbackTask task, boolean enabled, boolean retryable, Throwable throwable);
}
