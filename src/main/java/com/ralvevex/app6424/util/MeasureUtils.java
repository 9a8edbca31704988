/*
 * Turns dp values into whole pixels using the display metrics of the given resources, and reads
 * the current display width of an activity's window.
 */
package com.ralvevex.app6424.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;

/**
 * Conversions between dp and pixels, and screen sizes.
 */
public class MeasureUtils {

    private static final Random RANDOM = new Random();

    public static int dp2px(Resources resources, float dp) {
        // Rounds to nearest: at density 1.5, 3 dp is 4.5 px and becomes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int dp2px(Resources resources, int dp) {
        return dp2px(resources, (float) dp);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * A random size between minDp and maxDp (both included), in pixels.
     */
    public static int randomPxSize(Resources resources, int minDp, int maxDp) {
        // The bound is the count of values in the range: 10 to 20 gives nextInt(11), so 0 to 10
        // added to 10, i.e. 10 to 20 dp. With maxDp below minDp the bound is zero or less and
        // nextInt throws IllegalArgumentException.
        int dp = minDp + RANDOM.nextInt(maxDp - minDp + 1);
        return dp2px(resources, dp);
    }
}
