/*
 * Starts a card read from the read button. It disables the rewrite button and insists on at least
 * 70% media volume. It warns on devices without the voice-comm settings, then does a full read if
 * the card info is not valid. Otherwise it reads only the parameter file and hands the result to
 * CardDetectCallback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

class SubmitPageReadListener implements View.OnClickListener {
    final SubmitPageBuilder builder;

    SubmitPageReadListener(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }

    @Override
    public void onClick(View view) {
        SubmitPageBuilder.updateSubmitButton(this.builder, false);
        AudioManager audioManager = (AudioManager) this.builder.context.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The ratio runs from 0 to 1, and at 0.5 the message shows "当前50%".
        float streamVolume = ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / streamMaxVolume;
        if (streamVolume < 0.7f) {
            // In String.format, %% prints a literal percent sign, and the int cast truncates, so 2
            // of 3 volume steps shows 66.
            String str = "为保证成功读写卡，请将耳机音量调整至70%%以上，再读购电卡！(当前%d%%)";
            DialogUtil.showSingleTipDialog(this.builder.context, String.format(str, new Object[]{Integer.valueOf((int) (100.0f * streamVolume))}), null);
            return;
        }
        if (!this.builder.isDeviceSupported()) {
            // The support warning is only logged; the read still goes ahead.
            this.builder.appendLog("提醒：可能存在部分安卓手机不支持，给您带来不便，敬请谅解！请参考右上角【支持手机列表】");
        }
        if (!PayMessageBuilder.isValid(this.builder.cardInfo)) {
            this.builder.cardManager.readCard(new ReadCardCallback(this.builder));
            return;
        }
        this.builder.cardManager.readSingleFile(CardCommand.PARAMETER_FILE, new CardDetectCallback(this.builder));
    }
}
