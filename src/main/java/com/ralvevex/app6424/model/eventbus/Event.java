/*
 * Empty marker interface; ChatMessageReceivedEvent implements it.
 */
package com.ralvevex.app6424.model.eventbus;

public interface Event {

}
