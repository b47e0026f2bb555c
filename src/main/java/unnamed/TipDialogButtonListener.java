package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The tip dialog's first button; same behaviour as DismissThenClickListener: dismiss first, then
 * run the optional listener.
 */
class TipDialogButtonListener implements OnClickListener {
	private final OnClickListener listener;

	TipDialogButtonListener(OnClickListener listener) {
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
