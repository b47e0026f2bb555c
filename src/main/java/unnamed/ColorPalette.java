/*
 * Shared interface colour constants, packed as ARGB ints. Color.rgb sets alpha to 255, so every
 * colour here is opaque.
 */
package unnamed;

import android.graphics.Color;

public class ColorPalette {
   public static final int BACKGROUND_GRAY = Color.rgb(236, 236, 236);
   public static final int WHITE = Color.rgb(255, 255, 255);
   /**
    * Written with argb, but alpha 255 makes it identical to Color.rgb(153, 153, 153).
    */
   public static final int BORDER_GRAY = Color.argb(255, 153, 153, 153);
   public static final int BLACK = Color.rgb(0, 0, 0);
   public static final int DARK_TEXT = Color.rgb(68, 68, 68);
   public static final int DIVIDER_GRAY = Color.rgb(230, 230, 230);
   public static final int ACCENT_BLUE = Color.rgb(56, 168, 230);
   public static final int PALE_GRAY = Color.rgb(238, 238, 238);
   public static final int SUBTEXT_GRAY = Color.rgb(102, 102, 102);
   public static final int LIGHT_BACKGROUND = Color.rgb(237, 237, 237);
   public static final int ORANGE = Color.rgb(255, 102, 0);
   public static final int TITLE_GRAY = Color.rgb(51, 51, 51);
}
