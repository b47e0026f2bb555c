/*
 * Computes interface sizes as fixed fractions of the screen width, scaled from a 640-pixel
 * reference. At width 640, the sizes are small 100, large 40, tiny 25, medium 28, medium-large 30,
 * wide 35, thin 20 and hairline 10. setScreenWidth stores the width and recomputes every size.
 * Each getter otherwise computes its size from the current width when the stored value is zero or
 * below, which is the default for every float size. Until setScreenWidth is called, the width is
 * 480 and small is 100.
 */
package unnamed;

public class ScreenMetrics {
   private static int smallSize = 100;
   private static int screenWidth = 480;
   private static boolean initialized = false;

   public static int getSmallSize() {
      // smallSize starts at 100, so this branch only runs after setSmallSize has stored zero or
      // less.
      if (smallSize <= 0) {
         smallSize = (int) (0.15625f * screenWidth);
      }
      return smallSize;
   }

   public static void setLargeSize(float value) {
      largeSize = value;
   }

   public static void setSmallSize(int value) {
      smallSize = value;
   }

   private static float largeSize;

   public static float getLargeSize() {
      // An unset float field is 0, so the first call computes 0.0625 of the width, for example 30
      // at the default width of 480.
      if (largeSize <= 0) {
         largeSize = 0.0625f * screenWidth;
      }
      return largeSize;
   }

   public static void setTinySize(float value) {
      tinySize = value;
   }

   public static void setScreenWidth(int width) {
      screenWidth = width;
      initialized = true;
      // The int cast truncates. For example, width 720 gives 112.5, stored as 112.
      setSmallSize((int) (0.15625f * screenWidth));
      setLargeSize(0.0625f * screenWidth);
      // Float sizes keep fractions. For example, tiny at width 720 is 28.125.
      setTinySize(0.0390625f * screenWidth);
      setMediumSize(0.04375f * screenWidth);
      setMediumLargeSize(0.046875f * screenWidth);
      setWideSize(0.0546875f * screenWidth);
      setThinSize(0.03125f * screenWidth);
      setHairlineSize(0.015625f * screenWidth);
   }

   private static float tinySize;

   public static float getTinySize() {
      if (tinySize <= 0) {
         tinySize = 0.0390625f * screenWidth;
      }
      return tinySize;
   }

   public static void setMediumSize(float value) {
      mediumSize = value;
   }

   private static float mediumSize;

   public static float getMediumSize() {
      if (mediumSize <= 0) {
         mediumSize = 0.04375f * screenWidth;
      }
      return mediumSize;
   }

   public static void setMediumLargeSize(float value) {
      mediumLargeSize = value;
   }

   private static float mediumLargeSize;

   public static float getMediumLargeSize() {
      if (mediumLargeSize <= 0) {
         mediumLargeSize = 0.046875f * screenWidth;
      }
      return mediumLargeSize;
   }

   public static void setWideSize(float value) {
      wideSize = value;
   }

   private static float wideSize;

   public static float getWideSize() {
      if (wideSize <= 0) {
         wideSize = 0.0546875f * screenWidth;
      }
      return wideSize;
   }

   public static void setThinSize(float value) {
      thinSize = value;
   }

   private static float thinSize;

   public static float getThinSize() {
      if (thinSize <= 0) {
         thinSize = 0.03125f * screenWidth;
      }
      return thinSize;
   }

   public static void setHairlineSize(float value) {
      hairlineSize = value;
   }

   private static float hairlineSize;

   public static float getHairlineSize() {
      if (hairlineSize <= 0) {
         hairlineSize = 0.015625f * screenWidth;
      }
      return hairlineSize;
   }

   /**
    * Scales a value given for a 640-wide screen to the current width. For example, 32 at width 480
    * gives 24.
    */
   public static float scaleToScreen(float value) {
      float ratio = value / 640.0f;
      return ratio * screenWidth;
   }
}
