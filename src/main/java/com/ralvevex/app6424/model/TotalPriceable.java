/*
 * Gives the total price for the entry at a given position.
 */
package com.ralvevex.app6424.model;

public interface TotalPriceable {
    double totalPrice(int position);
}
