/*
 * Exposes one shared public array of four fixed int values.
 */
package unnamed;

public final class ThemeAttrIds {

    public static final int[] ids = { 0x7f010000, 0x7f010001, 0x7f010002,
            0x7f010003 };
}
