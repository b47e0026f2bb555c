/*
 * Background thread that records one burst of microphone audio and hands it to the activity's
 * handler. On success it sends arg1 1 with the byte buffer, and if anything is thrown it sends
 * arg1 2 with the string "Error".
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class SetPayCarRecordThread extends Thread
{
    final SetPayCarActivity activity;

    public SetPayCarRecordThread(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // The recorder is created once and kept on the activity, so later runs reuse it.
            if (SetPayCarActivity.getAudioRecord(activity) == null)
            {
                SetPayCarActivity.setAudioRecord(activity, new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        225000));
            }
            // 225000 bytes of 16-bit mono audio at 44100 Hz is 112500 samples, about 2.55 seconds,
            // and the read blocks while it fills the buffer.
            byte[] buffer = new byte[225000];
            SetPayCarActivity.getAudioRecord(activity).startRecording();
            SetPayCarActivity.getAudioRecord(activity).read(buffer, 0, buffer.length);
            SetPayCarActivity.getAudioRecord(activity).stop();

            Message msg = new Message();
            msg.arg1 = 1;
            msg.obj = buffer;
            SetPayCarActivity.getHandler(activity).sendMessage(msg);
        }
        catch (Throwable ex)
        {
            Message msg = new Message();
            msg.arg1 = 2;
            msg.obj = "Error";
            SetPayCarActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
