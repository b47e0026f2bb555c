package unnamed;

/**
 * Forwards each single-file read result to the manager's result handler.
 */
class ResultCallback2 implements ResultCallback {
    final CardManager owner;

    ResultCallback2(CardManager inst) {
        owner = inst;
    }

    @Override
    public void onResult(int code, String message) {
        owner.handleReadResult(code, message);
    }
}
