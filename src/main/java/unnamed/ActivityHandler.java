package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * 自定义Handler
 */
public class ActivityHandler extends Handler {

    final FragmentActivity activity;
    public ActivityHandler(FragmentActivity myFragment)
    {
        activity = myFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 acts only while activity.e is true; message 2 calls b.l() and then b.d() in
        // that order; other codes fall through to the base Handler.
        switch (msg.what) {
            case 1:
                if(activity.e)
                {
                    activity.a(false);
                }
                break;
            case 2:
                activity.b.l();
                activity.b.d();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
