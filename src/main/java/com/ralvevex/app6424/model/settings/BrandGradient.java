/*
 * Holds two color strings and turns them into a two-color int array through
 * ColorHelper.parseColor.
 */
package com.ralvevex.app6424.model.settings;

import com.ralvevex.app6424.util.ColorHelper;

public class BrandGradient {

    private String mStartColor;
    private String mEndColor;

    public BrandGradient(String startColor, String endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    /**
     * Parses both strings again on each call; index 0 holds the start color and index 1 the end
     * color.
     */
    public int[] getColors() {
        return new int[]{ColorHelper.parseColor(mStartColor), ColorHelper.parseColor(mEndColor)};
    }

}
