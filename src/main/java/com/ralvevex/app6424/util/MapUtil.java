/*
 * Returns a copy of a string map ordered by ascending value, using natural String ordering.
 */
package com.ralvevex.app6424.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapUtil {

    public static HashMap<String, String> sortByValues(HashMap<String, String> map) {
        List<Map.Entry<String, String>> list = new LinkedList<>(map.entrySet());

        Collections.sort(list, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));

        // Declared as HashMap but created as a LinkedHashMap, so iteration follows the sorted
        // order. A null value would throw in compareTo.
        HashMap<String, String> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
}
