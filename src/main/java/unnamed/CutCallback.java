package unnamed;

/**
 * Receives the reply of a power-cut notice request; "" when no request was made.
 */
public interface CutCallback {
    void onResult(String xml);
}
