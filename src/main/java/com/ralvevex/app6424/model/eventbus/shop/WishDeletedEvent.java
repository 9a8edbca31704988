/*
 * No fields or methods; only the type of an instance matters.
 */
package com.ralvevex.app6424.model.eventbus.shop;

public class WishDeletedEvent {
}
