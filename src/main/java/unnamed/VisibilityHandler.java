/*
 * Shows the TextView carried in a message's obj. The catch block swallows a null or wrong-type
 * obj, so a bad message changes nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

class VisibilityHandler extends Handler {
	final ConsNoSpinner owner;

	VisibilityHandler(ConsNoSpinner owner) {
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
