package unnamed;

/**
 * The card writes: the authentication, then the parameter, money and return files.
 */
public enum CardWriteCommand {
    AuthCard, WriteParameterFile, WriteMoneyFile, WriteReturnFile
}
