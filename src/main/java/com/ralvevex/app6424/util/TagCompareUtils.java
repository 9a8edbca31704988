/*
 * Returns true when localName equals any of the given tags; no tags gives false, and null entries
 * simply don't match.
 */
package com.ralvevex.app6424.util;

import android.support.annotation.NonNull;

public class TagCompareUtils {

    public static boolean compareTag(@NonNull String localName,
                                     String... tags) {
        boolean result = false;
        for (String nextTag : tags) {
            if (localName.equals(nextTag)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
