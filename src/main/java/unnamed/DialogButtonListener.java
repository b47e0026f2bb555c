/*
 * Wraps a button listener so that a tap first dismisses DialogUtil.currentDialog and then runs the
 * wrapped listener. With a null listener, the button only closes the dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class DialogButtonListener implements OnClickListener{
	private final OnClickListener listener;

	DialogButtonListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if(DialogUtil.currentDialog!=null){
			DialogUtil.currentDialog.dismiss();
		}
		if(listener!=null){
			listener.onClick(v);
		}
	}
}
