package com.ralvevex.app6424.component.stat;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Counts unread chat messages per conversation, one preference key per conversation. The drawer
 * badge shows the sum over all conversations.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHAT_PREF_PREFIX = "UNREAD_CHAT_PREF_";

    private final SharedPreferences mSharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void increaseCounter(String conversationId) {
        String key = UNREAD_CHAT_PREF_PREFIX + conversationId;
        mSharedPreferences.edit().putInt(key, mSharedPreferences.getInt(key, 0) + 1).apply();
    }

    public void removeUnreadChat(String conversationId) {
        mSharedPreferences.edit().remove(UNREAD_CHAT_PREF_PREFIX + conversationId).apply();
    }

    public int getUnreadCounter() {
        int counter = 0;
        for (Map.Entry<String, ?> entry : mSharedPreferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(UNREAD_CHAT_PREF_PREFIX) && entry.getValue() instanceof Integer) {
                counter += (Integer) entry.getValue();
            }
        }
        return counter;
    }

    public void clearUnreadCounter() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : mSharedPreferences.getAll().keySet()) {
            if (key.startsWith(UNREAD_CHAT_PREF_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
