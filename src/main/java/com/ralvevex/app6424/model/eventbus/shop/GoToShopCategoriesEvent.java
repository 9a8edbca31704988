/*
 * Contains no state; receivers can only distinguish it by its type.
 */
package com.ralvevex.app6424.model.eventbus.shop;

public class GoToShopCategoriesEvent {
}
