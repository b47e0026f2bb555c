package unnamed;

/**
 * The reader setting the calibrator chooses: the byte width picks the reply decoder, the factor
 * scales the command tones.
 */
public class ByteWidthConfig {
    /**
     * Static: the chosen width and factor hold for every later command until changed. A factor of
     * 1.0 leaves tones unscaled.
     */
    public static byte byteWidth = 0;
    static float factor = 1.0f;

    public static void setFactor(float f) {
        factor = f;
    }
}
