/*
 * Declares nothing inside, so instances hold no state whatsoever.
 */
package com.ralvevex.app6424.model.eventbus.store;

public class GoToQrClickedEvent {
}
