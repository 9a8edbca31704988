/*
 * Has no members of its own; its type is all it conveys.
 */
package com.ralvevex.app6424.model.eventbus.store;

public class GoToSearchEvent {
}
