/*
 * Handles the button shown when ConsNoSpinner has no consumers. It closes the dialog first. With
 * no session key in AyUser, it calls SessionManager.redirectToLogin; otherwise it registers a
 * RefreshBroadcastCallback and starts ConsLogoAddConsNOActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;
import com.xj.SGPhone.AYModel.AyUser;

class LoginCheckClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final ConsNoSpinner owner;

	LoginCheckClickListener(ConsNoSpinner owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog!=null){
			dialog.dismiss();
		}
		// A session key that is null or empty counts as not logged in.
		if((AyUser.getSESSION_KEY()==null)||(AyUser.getSESSION_KEY().equals(""))){
			SessionManager.redirectToLogin();
		}else{
			// The callback is registered before the activity starts.
			ConsLogoAddConsNOActivity.setRefreshListener(new RefreshBroadcastCallback(this));
			Intent intent=new Intent(owner.context,ConsLogoAddConsNOActivity.class);
			owner.context.startActivity(intent);

		}
	}
}
