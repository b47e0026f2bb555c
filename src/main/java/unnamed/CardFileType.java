package unnamed;

/**
 * The stages of a CardController read, in the order they run; the handler steps back by ordinal.
 */
public enum CardFileType {
    PARAMETER_FILE, FEE_FILE, FEE2_FILE, CARD_NO, CARD_INFO, MONEY_FILE, RETURN_FILE, CARD_RANDOM, CARD_WRITE_CARD_AUTH
}
