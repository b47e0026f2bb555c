/*
 * Key handler for the single-button dialog. On a key press, Back closes the dialog, and the volume
 * keys move the music volume one step with the system volume bar shown. It returns false in every
 * case, so default key handling still runs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

class VolumeKeyDismissListener implements DialogInterface.OnKeyListener{

	private final Context context;

	VolumeKeyDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A key is handled once, on its press.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		// Other keys fall through the switch and have no effect here.
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				if(dialog!=null){
					dialog.dismiss();
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			{
				AudioManager amanager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// The new volume is the current level minus one; for example, 5 becomes 4.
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
		return false;
	}
}
