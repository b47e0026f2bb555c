/*
 * Contract for decoding received bytes to text and encoding card requests as short arrays.
 */
package unnamed;

interface CardReaderApi {
    String decodeText(byte[] data);

    short[] buildFileCommand(CardCommand command);

    short[] buildAuthCommand(CardWriteCommand command, String argument);
}
