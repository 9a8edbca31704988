/*
 * Payload-free event class signalling that the drawer was opened.
 */
package com.ralvevex.app6424.model.eventbus;

public class DrawerOpenedEvent {
}
