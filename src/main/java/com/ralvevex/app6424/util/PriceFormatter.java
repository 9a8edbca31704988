/*
 * Formats a price as the currency symbol followed by the amount with two decimals, in the default
 * locale. The amount comes from a priceable, discountable or total-priceable object, looked up by
 * currency id, or from a raw value. A null currency gives an empty string.
 */
package com.ralvevex.app6424.util;

import com.ralvevex.app6424.model.Priceable;
import com.ralvevex.app6424.model.TotalPriceable;
import com.ralvevex.app6424.model.settings.Currency;
import com.ralvevex.app6424.model.shop.Discountable;

import java.util.Locale;

public class PriceFormatter {

    private static final String PRICE_FORMAT = "%.2f";

    public static String format(Currency currency, Priceable priceable) {
        return isCurrencyValid(currency) ?
                getFormattedPrice(currency, priceable.price(currency.id())) : "";
    }

    public static String format(Currency currency, Discountable discountable) {
        // Only this overload also returns an empty string for a null argument.
        return isCurrencyValid(currency) && discountable != null ?
                getFormattedPrice(currency, discountable.discountedPrice(currency.id())) : "";
    }

    public static String format(Currency currency, TotalPriceable priceable) {
        return isCurrencyValid(currency) ?
                getFormattedPrice(currency, priceable.totalPrice(currency.id())) : "";
    }

    public static String format(Currency currency, double price) {
        return isCurrencyValid(currency) ? getFormattedPrice(currency, price) : "";
    }

    private static String getFormattedPrice(Currency currency, double price) {
        // The symbol becomes part of the format pattern. For example, symbol $ and price 3.5 give
        // $3.50, and the decimal separator follows the default locale.
        return String.format(Locale.getDefault(), currency.symbol() + PRICE_FORMAT, price);
    }

    private static boolean isCurrencyValid(Currency currency) {
        return currency != null;
    }
}
