package unnamed;

/**
 * The card writes: the authentication, then the parameter, money and return files.
 */
public enum CardCommand2 {
    AuthCard, WriteParameterFile, WriteMoneyFile, WriteReturnFile
}
