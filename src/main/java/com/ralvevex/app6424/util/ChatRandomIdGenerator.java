package com.ralvevex.app6424.util;

import java.util.UUID;

/**
 * Makes the client-side id a chat message carries until the server answers, so the sent message
 * can be matched with the one that comes back.
 */
public class ChatRandomIdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
