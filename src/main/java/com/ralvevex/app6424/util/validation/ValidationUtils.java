package com.ralvevex.app6424.util.validation;

import android.util.Patterns;

/**
 * The rules the validators and forms check text against.
 */
public class ValidationUtils {

    public static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MIN_PHONE_DIGITS = 7;
    private static final int MAX_PHONE_DIGITS = 15;

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least MIN_PASSWORD_LENGTH characters and not only blanks.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH && !password.trim().isEmpty();
    }

    /**
     * A phone number as people write it (digits, spaces, dashes, brackets, leading +) with 7 to 15
     * digits.
     */
    public static boolean isValidCellPhone(String phone) {
        if (phone == null || !Patterns.PHONE.matcher(phone).matches()) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < phone.length(); i++) {
            if (Character.isDigit(phone.charAt(i))) {
                digits++;
            }
        }
        return digits >= MIN_PHONE_DIGITS && digits <= MAX_PHONE_DIGITS;
    }
}
