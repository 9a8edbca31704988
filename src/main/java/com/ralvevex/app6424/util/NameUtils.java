/*
 * Joins a first and last name with a space, skipping empty parts, and returns "Someone" when both
 * are empty.
 */
package com.ralvevex.app6424.util;

public final class NameUtils {

    public static String buildFullName(String firstName, String lastName) {
        boolean isFirstNameEmpty = Utils.isEmpty(firstName);
        boolean isLastNameEmpty = Utils.isEmpty(lastName);
        boolean areAllFieldsEmpty = isFirstNameEmpty && isLastNameEmpty;
        if (areAllFieldsEmpty) {
            return "Someone";
        }
        StringBuilder builder = new StringBuilder();
        if (!isFirstNameEmpty) {
            // With only a first name the result keeps a trailing space, for example "Ann ".
            builder.append(firstName).append(' ');
        }
        if (!isLastNameEmpty) {
            builder.append(lastName);
        }
        return builder.toString();
    }
}
