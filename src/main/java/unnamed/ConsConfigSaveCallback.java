/*
 * Receives the XML answer to a subscription save. When SubscribeParser reports success, it stores
 * the user to the database and tells the activity the config is saved, and in every case it closes
 * the progress dialog.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;

public class ConsConfigSaveCallback implements SubscribeCallback
{
    final ConsConfigActivity activity;

    public void onSubscribeResult(String xml)
    {
        boolean flag = (new SubscribeParser()).parseSubscribeResponse(xml);
        if (flag)
        {
            ConsConfigActivity.getUser(activity).SaveAyUserToDB();
            ConsConfigActivity.onConfigSaved(activity);
        }
        // Runs on failure too, so a rejected save never leaves the progress dialog showing.
        ProgressDialogHolder.dismissProgress();
    }

    private ConsConfigSaveCallback(ConsConfigActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The second argument is ignored, and callers may pass null.
     */
    public ConsConfigSaveCallback(ConsConfigActivity activity, ConsConfigSaveCallback unused)
    {
        this(activity);
    }
}
