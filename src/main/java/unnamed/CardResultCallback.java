package unnamed;

/**
 * Reply of a card record query; null or empty when the request failed.
 */
public interface CardResultCallback {
    void onCardResult(String result);
}
