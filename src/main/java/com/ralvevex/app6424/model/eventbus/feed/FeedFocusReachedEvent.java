/*
 * Holds nothing; code receiving an instance can only act on its type.
 */
package com.ralvevex.app6424.model.eventbus.feed;

public class FeedFocusReachedEvent {
}
