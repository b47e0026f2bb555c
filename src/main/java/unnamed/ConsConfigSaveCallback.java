package unnamed;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;

public class ConsConfigSaveCallback implements SubscribeCallback
{
    final ConsConfigActivity activity;

    public void onSubscribeResult(String s)
    {
        boolean flag = (new SubscribeParser()).parseSubscribeResponse(s);
        if (flag)
        {
            ConsConfigActivity.getUser(activity).SaveAyUserToDB();
            ConsConfigActivity.onConfigSaved(activity);
        }
        ProgressDialogHolder.dismissProgress();
    }

    private ConsConfigSaveCallback(ConsConfigActivity consconfigactivity)
    {
        activity = consconfigactivity;
    }

    public ConsConfigSaveCallback(ConsConfigActivity consconfigactivity, ConsConfigSaveCallback consconfigsavecallback)
    {
        this(consconfigactivity);
    }
}
