/*
 * Checks the card before a rewrite. On success it needs a non-empty CARD_RANDOM value, at least
 * 90% media volume and valid card info. It then reloads the pay info if the card differs from the
 * last one and asks the user to confirm through RewriteConfirmListener. Any failure code asks the
 * user to read the card again.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

class CardRandomReadCallback implements ResultCallback {
    final SubmitPageBuilder builder;

    @Override
    public void onResult(int i, String str) {
        if (i == 1) {
            String fieldValue = this.builder.cardManager.getFieldValue(CardCommand.CARD_RANDOM);
            // A null or empty random value ends the handler silently, with no dialog and no log
            // entry.
            if (fieldValue != null && !"".equals(fieldValue)) {
                AudioManager audioManager = (AudioManager) this.builder.context.getSystemService(Context.AUDIO_SERVICE);
                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float streamVolume = ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / streamMaxVolume;
                // Writing needs 90% volume, more than the 70% the read button asks for; for
                // example, 12 of 15 steps gives 0.8 and shows the warning.
                if (((double) streamVolume) < 0.9d) {
                    DialogUtil.showSingleTipDialog(this.builder.context, "为保证成功读写卡，请将耳机音量调整至90%以上！", null);
                } else if (!PayMessageBuilder.isValid(this.builder.cardInfo)) {
                    DialogUtil.showSingleTipDialog(this.builder.context, "请先读卡后在写卡！", null);
                } else {
                    if (!fieldValue.equals(this.builder.lastCardId)) {
                        PayMessageBuilder.loadPayInfo(this.builder.cardInfo);
                    }
                    this.builder.appendLog("正在写购电卡，此过程请勿做以下操作：\n1.关闭程序。\n2.取出购电卡。\n3.取出读写卡器。");
                    DialogUtil.showSingleTipDialog(this.builder.context, "正在写购电卡，此过程请勿做以下操作：\n1.关闭程序。\n2.取出购电卡。\n3.取出读写卡器。", new RewriteConfirmListener(this));
                }
            }
        } else {
            DialogUtil.showSingleTipDialog(this.builder.context, "请重新读取购电卡！", null);
        }
    }

    CardRandomReadCallback(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }
}
