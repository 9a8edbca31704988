/*
 * Holds no fields, so an instance conveys only its own type.
 */
package com.ralvevex.app6424.model.eventbus.shop;

public class GoToSubCategoriesEvent {
}
