/*
 * Closes DialogUtil's current dialog, if any, and does nothing else; showTipDialog uses it for its
 * second button.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class DismissOnlyListener implements OnClickListener {

	@Override
	public void onClick(View v) {
		if(DialogUtil.currentDialog!=null){
			DialogUtil.currentDialog.dismiss();
		}
	}
}
