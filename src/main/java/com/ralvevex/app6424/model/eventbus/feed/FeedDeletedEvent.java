/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.ralvevex.app6424.model.eventbus.feed;

public class FeedDeletedEvent {
}
