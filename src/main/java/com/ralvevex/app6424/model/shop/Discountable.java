package com.ralvevex.app6424.model.shop;

/**
 * Something sold at a percentage discount: whether the discount applies, its percentage and the
 * resulting price in a currency.
 */
public interface Discountable {

    boolean isDiscount();

    float discount();

    double discountedPrice(int currencyId);
}
