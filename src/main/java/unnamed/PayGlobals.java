package unnamed;

/**
 * Settings of the payment requests: how they are sent, the session key of the last request, the
 * keys loaded from the configuration, and the error text of the last reply.
 */
public class PayGlobals {
    /** Selects the request type PayHelper.buildPayRequest creates. */
    public static int requestMode = 0;
    /**
     * Holds the key of the most recent request only; each new request replaces it.
     */
    public static String sessionKeyText;
    public static String publicKey;
    /** Preferences file that keeps the configuration. */
    public static String prefsName = "umspay_config";
    /**
     * These three keys and publicKey are filled from the configuration in PayData.configInfo.
     */
    public static String configVersion;
    public static String pinPubKey;
    public static String passPubKey;
    public static String errorMessage;
}
