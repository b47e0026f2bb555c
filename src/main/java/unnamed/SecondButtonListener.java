package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Same as DialogButtonListener, used for the confirm dialog's second button.
 */
class SecondButtonListener implements OnClickListener{
	private final OnClickListener listener;

	SecondButtonListener(OnClickListener listener) {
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
