package com.ralvevex.app6424.util;

import android.graphics.Color;

public class ColorHelper {

    private static final String PREFIX = "#";

    /**
     * Strings without "#" give light gray. A four-character string is doubled, so "#abc" becomes
     * "#abcabc".
     */
    public static int parseColor(String colorString) {
        return colorString.startsWith(PREFIX) ?
            Color.parseColor(colorString.length() == 4 ? getNewColor(colorString) : colorString) :
            Color.LTGRAY;
    }

    private static String getNewColor(String shortColor) {
        String hex = shortColor.replace(PREFIX, "");

        return shortColor + hex;
    }
}
