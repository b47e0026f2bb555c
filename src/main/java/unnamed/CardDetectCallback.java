/*
 * Decides how much of the card to read once the parameter file is in. A card whose meter number
 * matches the current meter gets only the money, random and return files re-read. A null or
 * different number gets a full read instead, and both paths continue in ReadCardCallback.
 */
package unnamed;

class CardDetectCallback implements ResultCallback {
    final SubmitPageBuilder builder;

    CardDetectCallback(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }

    @Override
    public void onResult(int i, String str) {
        if (i == 1) {
            String extractMeterNo = PayMessageBuilder.extractMeterNo(this.builder.cardManager.getCardData().getName());
            if (extractMeterNo == null || !extractMeterNo.equals(PayMessageBuilder.meterNo)) {
                this.builder.cardManager.readCard(new ReadCardCallback(this.builder));
            } else {
                this.builder.cardManager.readFiles(new CardCommand[]{CardCommand.MONEY_FILE, CardCommand.CARD_RANDOM, CardCommand.RETURN_FILE}, new ReadCardCallback(this.builder));
            }
        } else {
            // Any result code other than 1 counts as a failure, and only its message is logged.
            this.builder.appendLog(str);
        }
    }
}
