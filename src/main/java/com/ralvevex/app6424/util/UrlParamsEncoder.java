package com.ralvevex.app6424.util;

public class UrlParamsEncoder {

    /*
     * find parameter in url by key. do not use it in case when url param value
     * is also url, because a value containing '&' or '=' gets cut
     */
    public static String findParameterByKey(String parameters,
                                            String key) {
        String value = null;
        if (!Utils.isEmpty(parameters)) {
            String[] arr = parameters.split("&");
            for (String pair : arr) {
                String[] pairArr = pair.split("=");
                String pairKey = pairArr[0];
                // A pair with no value ("b" or "b=") yields null. Values are not URL-decoded.
                String pairValue = pairArr.length > 1 ? pairArr[1] : null;
                // The first matching key wins. Example: "a=1&a=2" with key "a" gives "1".
                if (pairKey != null && pairKey.equals(key)) {
                    value = pairValue;
                    break;
                }
            }
        }
        return value;
    }

}
