package unnamed;

/**
 * The card files the reader can read.
 */
public enum CardCommand {
    /**
     * Each constant is turned into a tone command by buildFileCommand.
     */
    CARD_RESET, PARAMETER_FILE, MONEY_FILE, FEE_FILE, FEE_FILE_2, RETURN_FILE, CARD_NO, CARD_RANDOM, CARD_INFO, FEE2_FILE, FEE2_FILE_2, READ_VOLT
}
