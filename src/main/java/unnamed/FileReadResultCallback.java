/*
 * Result callback that passes each read result's code and message unchanged to the owning panel's
 * handleReadResult.
 */
package unnamed;

class FileReadResultCallback implements ResultCallback {
    final CardReadPanel owner;

    FileReadResultCallback(CardReadPanel inst) {
        owner = inst;
    }

    @Override
    public void onResult(int code, String message) {
        owner.handleReadResult(code, message);
    }
}
