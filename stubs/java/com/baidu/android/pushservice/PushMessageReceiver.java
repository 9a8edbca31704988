// Stand-in for Baidu push's com.baidu.android.pushservice.PushMessageReceiver (not served, and push
// needs Baidu's servers). It turns the push broadcasts into its callbacks: action
// com.baidu.android.pushservice.action.MESSAGE (extras "message", "custom_content") into onMessage,
// action ...action.notification.CLICK (extras "title", "description", "custom_content") into
// onNotificationClicked, and action ...action.RECEIVE with extra "method" "onBind" or "onUnbind"
// (extras "error_code", "app_id", "user_id", "channel_id", "request_id") into onBind or onUnbind.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Base of the app's receiver of Baidu push events.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_NOTIFICATION_CLICK =
            "com.baidu.android.pushservice.action.notification.CLICK";
    static final String EXTRA_METHOD = "method";
    static final String METHOD_BIND = "onBind";
    static final String METHOD_UNBIND = "onUnbind";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";

    public abstract void onBind(Context context, int errorCode, String appId, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
                                    String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    /**
     * This stub never calls onSetTags, onDelTags, onListTags or onNotificationArrived, whereas the
     * Baidu SDK reports tag operations and arrived notifications through them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_DESCRIPTION),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_RECEIVE.equals(action)) {
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
            if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
                onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID),
                        intent.getStringExtra(EXTRA_USER_ID),
                        intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
            } else if (METHOD_UNBIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
                onUnbind(context, errorCode, requestId);
            }
        }
    }
}
