package unnamed;

public interface ResultCallback3
{
    public abstract void onResult(CallbackTask callbackmanager);

    public abstract void onResultWithData(CallbackTask callbackmanager, Object obj);

    public abstract void onResultFailed(CallbackTask callbackmanager, boolean flag, boolean flag1, Throwable throwable);
}
