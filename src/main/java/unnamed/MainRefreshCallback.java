package unnamed;

import android.content.Intent;

/**
 * Sends a refresh broadcast and ignores its string argument.
 */
class MainRefreshCallback implements StringHandler {
	final MainLoginClickListener owner;

	MainRefreshCallback(MainLoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void handle(String s) {
		Intent mIntent = new Intent();
		// Different action from RefreshBroadcastCallback; receivers must register this one.
		mIntent.setAction("com.sc.SGPhone.AYActivicy");
		mIntent.putExtra("TYPE", "RefreshListene");
		owner.owner.context.sendBroadcast(mIntent);
	}
}
