/*
 * Sends a broadcast with a fixed action and a TYPE extra of "RefreshListene" whenever the handler
 * fires; the incoming message is ignored.
 */
package unnamed;

import android.content.Intent;

class RefreshBroadcastHandler implements StringHandler {
    final ConsMenuView owner;
    RefreshBroadcastHandler(ConsMenuView view) {
        this.owner = view;
    }

    @Override
    public void handle(String msg) {
        Intent intent = new Intent();
        intent.setAction("com.xj.SGPhone.AYActivicy");
        intent.putExtra("TYPE", "RefreshListene");
        owner.context.sendBroadcast(intent);
    }
}
