/*
 * Static factory methods that forward their arguments unchanged to framework constructors for
 * inset animation bounds and display cutouts; noop() has no effect.
 */
package R;

import android.view.WindowInsetsAnimation;

/**
 * Static helpers that construct window inset related framework objects.
 */
public abstract class InsetsFactory {

    public static void noop() {
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(android.graphics.Insets lower, android.graphics.Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static android.view.DisplayCutout createDisplayCutout(
            android.graphics.Insets safeInsets,
            android.graphics.Rect boundingLeft,
            android.graphics.Rect boundingTop,
            android.graphics.Rect boundingRight,
            android.graphics.Rect boundingBottom,
            android.graphics.Insets waterfallInsets) {
        // Arguments map one-to-one onto the constructor: safe insets, one bounding rectangle per
        // edge in left, top, right, bottom order, then waterfall insets.
        return new android.view.DisplayCutout(safeInsets, boundingLeft, boundingTop, boundingRight, boundingBottom, waterfallInsets);
    }
}
