/*
 * Click handler that starts reading the card's random file, but only once a card has been read
 * into the shared builder; otherwise it shows a tip dialog asking for the card to be read again.
 */
package unnamed;

import android.view.View;

class CardRandomClickListener
        implements View.OnClickListener {
    final SubmitPageBuilder builder;

    CardRandomClickListener(SubmitPageBuilder paramSubmitPageBuilder) {
        builder = paramSubmitPageBuilder;
    }

    @Override
    public void onClick(View paramView) {
        if (builder.cardInfo != null) {
            // The manufacturer is stored before the asynchronous read starts, so lastCardId
            // reflects the card held at the moment of the click.
            builder.lastCardId = builder.cardInfo.getManufacturer();
            builder.cardManager.readSingleFile(CardCommand.CARD_RANDOM, new CardRandomReadCallback(builder));
            return;
        }
        DialogUtil.showSingleTipDialog(builder.context, "请重新读取购电卡！", null);
    }
}
