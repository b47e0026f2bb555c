package unnamed;

/**
 * The payment configuration read by PayHelper.loadConfig: version, front public key, PIN key and
 * password key in the CardDetail fields cardNumber, cardHolder, bankName and cardType.
 */
public class PayData {
    /**
     * Null until something assigns it; nothing here fills it.
     */
    public static CardDetail configInfo;
}
