package unnamed;

/**
 * Forwards each single-file read result to the manager's result handler.
 */
class ResultCallback2 implements ResultCallback {
    final CardReadPanel owner;

    ResultCallback2(CardReadPanel inst) {
        owner = inst;
    }

    @Override
    public void onResult(int code, String message) {
        owner.handleReadResult(code, message);
    }
}
