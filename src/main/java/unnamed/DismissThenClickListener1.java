package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Same behaviour as DismissThenClickListener: dismiss first, then run the optional listener.
 */
class DismissThenClickListener1 implements OnClickListener {
	private final OnClickListener listener;

	DismissThenClickListener1(OnClickListener listener) {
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
