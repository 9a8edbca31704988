/*
 * Public extra key under which a tapped chat notification's intent carries its ChatMessage.
 */
package com.ralvevex.app6424.component.notification;

public final class NotificationExtras {

    public static final String CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA";
}
