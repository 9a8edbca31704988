/*
 * Gives the price of the entry at a given position.
 */
package com.ralvevex.app6424.model;

public interface Priceable {
    double price(int position);
}
