package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Dismisses the shared current dialog, then runs the listener if one is set.
 */
class DismissThenClickListener implements OnClickListener{
	private final OnClickListener listener;

	DismissThenClickListener(OnClickListener listener) {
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
