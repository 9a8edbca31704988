package com.ralvevex.app6424.model.shop;

/**
 * EventBus event asking the open product screens to go to the cart.
 */
public class GoToCartEvent {
}
