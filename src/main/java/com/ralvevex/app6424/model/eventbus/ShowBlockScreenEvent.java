package com.ralvevex.app6424.model.eventbus;

/**
 * Payload-free event class named for showing the block screen.
 */
public class ShowBlockScreenEvent {
}
