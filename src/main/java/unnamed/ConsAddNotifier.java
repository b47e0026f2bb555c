/*
 * Sends a broadcast through the menu activity's context when handed a consumer name. The name
 * itself is ignored, and the action and TYPE extra are the values RefreshReceiver checks for.
 */
package unnamed;

import android.content.Intent;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;

class ConsAddNotifier implements StringHandler {
    final MenuActionHandler menu;

    ConsAddNotifier(MenuActionHandler m){
        this.menu=m;
    }


    @Override
    public void handle(String consName) {
        Intent consstateIntent = new Intent();
        consstateIntent.setAction("com.xj.SGPhone.AYActivicy");
        consstateIntent.putExtra("TYPE", "RefreshListene");

        NewSkinMenuMainActivity.getContext(menu.activity).sendBroadcast(consstateIntent);
    }

}
