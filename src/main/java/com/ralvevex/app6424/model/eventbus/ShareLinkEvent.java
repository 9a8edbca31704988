/*
 * Payload-free event class with no fields, named for link sharing.
 */
package com.ralvevex.app6424.model.eventbus;

public class ShareLinkEvent {
}
