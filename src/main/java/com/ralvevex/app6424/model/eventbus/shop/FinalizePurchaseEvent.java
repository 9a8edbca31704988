/*
 * No fields at all; an instance stands for nothing but its type.
 */
package com.ralvevex.app6424.model.eventbus.shop;

public class FinalizePurchaseEvent {
}
