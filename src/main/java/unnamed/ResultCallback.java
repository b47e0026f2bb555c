package unnamed;

/**
 * Result of a card read, write or calibration step: 1 ok, 2 a failed try, 3 abort, 4 and 9
 * progress.
 */
public interface ResultCallback {
    /**
     * Only the code values listed above are defined.
     */
    void onResult(int code, String message);
}
