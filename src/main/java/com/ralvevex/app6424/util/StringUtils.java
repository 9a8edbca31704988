/*
 * Joins strings with a delimiter and inserts a newline after every linesLimit items.
 */
package com.ralvevex.app6424.util;

import java.util.List;

public class StringUtils {

    public static String concatAndSplitByLines(List<String> items,
                                               String delimiter,
                                               int linesLimit) {
        StringBuilder builder = new StringBuilder();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            builder.append(items.get(i));

            if (i != size - 1) {
                builder.append(delimiter);
            }

            // The delimiter comes before the newline, and a newline also follows the last item
            // when the count divides evenly; for example, [a,b,c] with ", " and 2 gives "a, b,
            // \nc". A linesLimit of zero throws from the modulo.
            if ((i + 1) % linesLimit == 0) {
                builder.append("\n");
            }
        }

        return builder.toString();
    }

}
