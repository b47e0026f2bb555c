package unnamed;

/**
 * Reply to a card write: a reply goes to the panel's write callback; no reply resends the write,
 * up to four tries, then reports code 2.
 */
class ConnectionCallback implements ResultCallback {
    final CardReadPanel panel;

    ConnectionCallback(CardReadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(int code, String result) {
        if (code == 1 && result != null && !"".equals(result)) {
            panel.authCallback.onResult(1, result);
        } else if (++panel.counter < 4) {
            panel.cardConnection.sendWriteCommand(panel.authCommand, panel.argument);
        } else {
            panel.authCallback.onResult(2, panel.writeFailMessage);
        }
    }
}
