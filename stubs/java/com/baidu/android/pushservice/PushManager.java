// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager (not served, and push needs
// Baidu's servers). startWork binds this device at once: it makes a user id and channel id once per
// device, keeps them in the app's preferences, and answers with the bind broadcast that
// PushMessageReceiver turns into onBind.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Starts the push service.
 */
public class PushManager {

    private static final String PREFERENCES = "com.baidu.android.pushservice.stand-in";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        String channelId = preferences.getString("channel_id", null);
        if (userId == null || channelId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            channelId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("user_id", userId).putString("channel_id", channelId).apply();
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
                .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey)
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, userId)
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }
}
