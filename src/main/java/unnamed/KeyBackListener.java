/*
 * Key handler for the confirm dialog. Back closes the dialog and then runs the listener with a
 * null view. The volume keys move the music volume one step and show the system volume bar.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View.OnClickListener;

class KeyBackListener implements DialogInterface.OnKeyListener{
	private final OnClickListener listener;
	private final Context context;

	KeyBackListener(OnClickListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The event action is not checked, so every event delivered for these key codes, press or
		// release, runs its case.
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				if(dialog!=null){
					dialog.dismiss();
				}
				if(listener!=null){
					// The listener receives null as its view argument, so it must not rely on that
					// argument.
					listener.onClick(null);
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			{
				AudioManager amanager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamVolume(AudioManager.STREAM_MUSIC)-1,AudioManager.FLAG_SHOW_UI);
			}
			break;
			case KeyEvent.KEYCODE_VOLUME_UP:
			{
				AudioManager amanager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamVolume(AudioManager.STREAM_MUSIC)+1,AudioManager.FLAG_SHOW_UI);
			}
			break;
		}
		// Returning false lets the dialog's default key handling run as well.
		return false;
	}
}
