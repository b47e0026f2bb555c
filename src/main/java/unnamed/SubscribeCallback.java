package unnamed;

/**
 * Receives the server's reply to a subscription save.
 */
public interface SubscribeCallback {
    /**
     * SubscribeTask.handle passes the reply text here unparsed.
     */
    void onSubscribeResult(String xml);
}
