/*
 * Payload-free chat event named for showing a menu.
 */
package com.ralvevex.app6424.model.eventbus.chat;

public class ShowMenuEvent {
}
