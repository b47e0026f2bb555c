/*
 * Handler that tallies decoded audio replies. Each message raises the music stream to its maximum
 * volume and counts the message. When the payload decodes to a non-empty hex string, it also adds
 * one to the count at the current index. After slots.length messages the index moves on, and the
 * display is redrawn every time.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class SetPayCarVolumeHandler extends Handler
{
    final SetPayCarActivity activity;

    public SetPayCarVolumeHandler(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.getStreamVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        SetPayCarActivity.setReceived(activity, SetPayCarActivity.getReceived(activity) + 1);
        if (msg.obj != null)
        {
            byte[] data = (byte[])msg.obj;
            byte[] buf = CardToneCodec.decodeSignal(data);
            String h = CardToneCodec.bytesToHex(buf);
            if (h != null && !"".equals(h))
                SetPayCarActivity.getCounts(activity)[SetPayCarActivity.getCurrentIndex(activity)]++;
        }
        // With 5 slots, messages 1 to 5 all count toward the same index; the fifth resets received
        // to 0 and advances the index.
        if (SetPayCarActivity.getReceived(activity) == SetPayCarActivity.slots.length)
        {
            SetPayCarActivity.setReceived(activity, 0);
            SetPayCarActivity.setCurrentIndex(activity, SetPayCarActivity.getCurrentIndex(activity) + 1);
        }
        SetPayCarActivity.updateDisplay(activity);
    }
}
