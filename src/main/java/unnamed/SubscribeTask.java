package unnamed;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;

/**
 * Sends the subscription built from AyUser's flags and keywords; the reply goes to
 * ConsConfigSaveCallback on the UI thread.
 */
public class SubscribeTask extends ConsAccountTask implements StringHandler {
    final ConsConfigActivity activity;

    public SubscribeTask(ConsConfigActivity activity) {
        this.activity = activity;
    }

    public void putSubscribeData() {
        // The body is built at send time from the current AyUser settings, and this task receives
        // the reply.
        post("subscribe", new SubscribeParser().buildSubscribeXml(), this);
    }

    @Override
    public void handle(String result) {
        // A new callback for every reply, with null as its second argument.
        new ConsConfigSaveCallback(activity, null).onSubscribeResult(result);
    }
}
