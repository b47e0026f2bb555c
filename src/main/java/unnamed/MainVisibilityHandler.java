/*
 * Makes the TextView carried in a message's obj visible; if obj is null or any other type, the
 * catch block swallows the error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

class MainVisibilityHandler extends Handler {
	final MainConsSpinner owner;

	MainVisibilityHandler(MainConsSpinner owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		try{
			((TextView)(msg.obj)).setVisibility(View.VISIBLE);
		}catch(Exception e){
		}
	}


}
