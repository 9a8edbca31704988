/*
 * Payload-free chat event named for refreshing a menu adapter.
 */
package com.ralvevex.app6424.model.eventbus.chat;

public class UpdateMenuAdapterEvent {
}
