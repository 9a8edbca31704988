/*
 * Stateless class; an instance tells receivers nothing except its type.
 */
package com.ralvevex.app6424.model.eventbus.shop;

public class PurchaseDeletedEvent {
}
