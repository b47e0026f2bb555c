/*
 * Handles the button that MainConsSpinner's dialog shows when there are no consumers. It closes
 * the dialog first. With no session key in AyUser, it calls SessionManager.redirectToLogin;
 * otherwise it registers a MainRefreshCallback and starts ConsLogoAddConsNOActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;
import com.xj.SGPhone.AYModel.AyUser;

class MainLoginClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final MainConsSpinner owner;

	MainLoginClickListener(MainConsSpinner owner, Dialog dialog) {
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
			// The refresh callback is installed before the activity starts.
			ConsLogoAddConsNOActivity.setRefreshListener(new MainRefreshCallback(this));
			Intent intent=new Intent(owner.context,ConsLogoAddConsNOActivity.class);
			owner.context.startActivity(intent);
		}
	}
}
