/*
 * When its handle method is called, it ignores the string and sends a broadcast through the
 * ConsNoSpinner's context, using a fixed action and a TYPE extra.
 */
package unnamed;

import android.content.Intent;

class RefreshBroadcastCallback implements StringHandler {
	final LoginCheckClickListener owner;

	RefreshBroadcastCallback(LoginCheckClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void handle(String s) {
		Intent mIntent = new Intent();
		mIntent.setAction("com.xj.SGPhone.AYActivicy");
		mIntent.putExtra("TYPE", "RefreshListene");
		owner.owner.context.sendBroadcast(mIntent);
	}
}
