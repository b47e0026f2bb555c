/*
 * Key handler for the two-button tip dialog. On a key press, Back only closes the dialog and no
 * button action runs. The volume keys move the music volume one step with the system volume bar
 * shown. Returning false lets default handling run too.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

class VolumeKeyListener implements DialogInterface.OnKeyListener{

	private final Context context;

	VolumeKeyListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A key is handled once, on its press.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Leaving with Back runs no callback, so the tip dialog's listener runs only from
				// its first button.
				dialog.dismiss();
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
				// The new volume is the current level plus one; for example, 5 becomes 6.
				amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamVolume(AudioManager.STREAM_MUSIC)+1,AudioManager.FLAG_SHOW_UI);
			}
			break;
		}
		return false;
	}
}
