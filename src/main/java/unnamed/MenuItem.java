/*
 * Holds one wheel entry: its angle in degrees, icon, label, visibility and the screen point
 * derived from the angle.
 */
package unnamed;

import android.graphics.Bitmap;

class MenuItem {
    final CircleMenuView owner;
    int angle;
    Bitmap icon;
    String label;
    boolean visible;
    float x;
    float y;

    MenuItem(CircleMenuView circleMenuView) {
        this.owner = circleMenuView;
        this.visible = true;
    }
}
