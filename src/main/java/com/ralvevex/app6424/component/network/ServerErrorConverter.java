/*
 * Maps error codes sent by the server to Android string resource ids so the UI can show a
 * localized message instead of the raw code. A code with no mapping yields null, so a caller can
 * tell known codes from unknown ones. Five codes are also exposed as public constants, which lets
 * other code compare a server message against them without repeating the literal, and the switch
 * below reuses them as case labels.
 */
package com.ralvevex.app6424.component.network;

import com.ralvevex.app6424.R;

public class ServerErrorConverter {

    /**
     * These constants double as case labels in getResourceIdByErrorMessage. That is legal only
     * because they are compile-time constant Strings; two labels with the same text would fail to
     * compile.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";
    public static final String ERROR_COUPON_HAS_BEEN_USED = "ERROR_COUPON_HAS_BEEN_USED";

    /**
     * Returns a boxed Integer because the lookup can fail. A caller must null-check the result
     * before using it as an int resource id, since unboxing null throws NullPointerException.
     */
    public static Integer getResourceIdByErrorMessage(String errorMessage) {
        // A switch on a String calls hashCode on it, so a null errorMessage throws
        // NullPointerException rather than reaching default. Matching is exact and case-sensitive:
        // "ERROR_USER_IS_BLOCKED" maps, but "error_user_is_blocked" falls to default.
        switch (errorMessage) {
            // This server code has no ERROR_ prefix, yet it maps to a resource that does have one.
            // Keep the literal exactly as the server sends it.
            case "AN_INTERNAL_SERVER_ERROR":
                return R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                return R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                return R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                return R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                return R.string.ERROR_SERVICE_ID_IS_INCORRECT;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                return R.string.ERROR_STAFF_ID_IS_INCORRECT;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
            case "ERROR_APP_ID_IS_INVALID":
                return R.string.ERROR_APP_ID_IS_INVALID;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                return R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                return R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                return R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                return R.string.ERROR_CLIENT_ID_IS_INCORRECT;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                return R.string.ERROR_BOOKING_ID_IS_INCORRECT;
            case "ERROR_APP_ID_IS_INCORRECT":
                return R.string.ERROR_APP_ID_IS_INCORRECT;
            case "ERROR_FEED_ID_IS_INCORRECT":
                return R.string.ERROR_FEED_ID_IS_INCORRECT;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                return R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                return R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
            case "ERROR_PASSWORD_IS_INVALID":
                return R.string.ERROR_PASSWORD_IS_INVALID;
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                return R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                return R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE":
                return R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE;
            case "ERROR_COUPON_CODE_IS_INVALID":
                return R.string.ERROR_COUPON_CODE_IS_INVALID;
            case "ERROR_PRODUCT_QUANTITY_IS_INCORRECT":
                return R.string.ERROR_PRODUCT_QUANTITY_IS_INCORRECT;
            case "ERROR_USER_IS_BLOCKED":
                return R.string.ERROR_USER_IS_BLOCKED;
            case "ERROR_COUPON_IS_EXPIRED":
                return R.string.ERROR_COUPON_IS_EXPIRED;
            // From here on, the cases use the class constants instead of literals. The behaviour
            // is the same either way.
            case ERROR_TIME_FOR_BOOKING_IS_NOT_FREE:
                return R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
            case ERROR_TRIAL_PERIOD_IS_EXPIRED:
                return R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
            case ERROR_MONTHLY_FEE_IS_EXPIRED:
                return R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
            case ERROR_APPLICATION_IS_STOPPED:
                return R.string.ERROR_APPLICATION_IS_STOPPED;
            case ERROR_COUPON_HAS_BEEN_USED:
                return R.string.ERROR_COUPON_HAS_BEEN_USED;
            // Any code not listed here, including an empty string, gives null rather than a
            // generic message.
            default:
                return null;
        }
    }
}
