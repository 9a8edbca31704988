/*
 * Makes a TextView's links, emails, phone numbers and similar text clickable, with an extra pass
 * that turns bare digit runs into tel: links.
 */
package com.ralvevex.app6424.util;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewLinkUtils {

    private static final String TEL_SCHEME = "tel:";

    /**
     * Matches an optional plus followed by 10 to 13 digits; for example, "+12345678901" becomes
     * "tel:+12345678901", since the transform keeps the match unchanged.
     */
    private static Pattern PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}");

    public static void makeTextViewClickable(TextView textView) {
        Linkify.addLinks(textView, Linkify.ALL);
        Linkify.addLinks(textView, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return match.group();
            }
        });
    }
}
