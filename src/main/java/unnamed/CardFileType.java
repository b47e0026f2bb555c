package unnamed;

/**
 * The stages of a CardController read, in the order they run; the handler steps back by ordinal,
 * so a read starts at START and a missed first reply steps back to it.
 */
public enum CardFileType {
    START, PARAMETER_FILE, FEE_FILE, FEE2_FILE, CARD_NO, CARD_INFO, MONEY_FILE, RETURN_FILE, CARD_RANDOM, CARD_WRITE_CARD_AUTH
}
