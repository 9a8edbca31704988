/*
 * Payload-free event class requesting a retry.
 */
package com.ralvevex.app6424.model.eventbus;

public class TryAgainEvent {
}
