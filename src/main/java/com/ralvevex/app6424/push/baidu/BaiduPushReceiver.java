/*
 * Receives Baidu push callbacks and logs each one under the parent receiver's class name. Two of
 * them do more: onBind sends the Baidu user and channel ids, together with this device's unique
 * identifier, to the server through RequestManager, and onMessage hands the message text to
 * NotificationHandler. Both collaborators are fetched lazily from the application's injector on
 * first use and then cached in fields, which is why the application context is cast to
 * MainApplication. Every other callback only logs.
 */
package com.ralvevex.app6424.push.baidu;

import android.content.Context;
import android.util.Log;

import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.model.push.RegisterBaiduDeviceModel;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Baidu push message broadcast receiver.
 */
public class BaiduPushReceiver extends PushMessageReceiver {

    /**
     * Filled from the injector on the first onBind; null until then.
     */
    private RequestManager mRequestManager;
    /**
     * Filled from the injector on the first onMessage; null until then.
     */
    private NotificationHandler mNotificationHandler;

    /**
     * The device identifier ties the Baidu ids to this install on the server; the subscriber does
     * nothing in either callback, so the outcome of the request is not acted on here.
     */
    private void registerDevice(Context context, String baiduUserId, String baiduChannelId) {
        if (mRequestManager == null) {
            MainApplication application = (MainApplication) context.getApplicationContext();
            mRequestManager = application.getInjector().requestManager();
        }
        String instanceId = UniqueDeviceIdentifierProvider.get(context);
        RegisterBaiduDeviceModel model = new RegisterBaiduDeviceModel(baiduUserId, baiduChannelId, instanceId);
        mRequestManager.registerBaiduDevice(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
            }

            @Override
            public void onError(RetrofitException exception, Integer errorCode, String message) {
            }
        });
    }

    /**
     * Posts only the raw message string; the custom content from onMessage is logged but not
     * passed on.
     */
    private void postPush(Context context, String message) {
        if (mNotificationHandler == null) {
            MainApplication application = (MainApplication) context.getApplicationContext();
            mNotificationHandler = application.getInjector().notificationHandler();
        }
        mNotificationHandler.post(message);
    }

    /**
     * errorCode is only logged, so registration is attempted on every bind callback.
     */
    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appId="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        // The tag is the simple name of PushMessageReceiver, so these log lines appear under that
        // tag rather than this class's name.
        Log.d(PushMessageReceiver.class.getSimpleName(), responseString);
        registerDevice(context, userId, channelId);
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "onMessage message=" + message
                + " customContentString=" + customContentString;
        Log.d(PushMessageReceiver.class.getSimpleName(), messageString);
        postPush(context, message);
    }

    /**
     * Notification arrival and click are logged only; this class takes no further action on them.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived title=" + title
                + " description=" + description + " customContent="
                + customContentString;
        Log.d(PushMessageReceiver.class.getSimpleName(), notifyString);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationClicked title=" + title
                + " description=" + description + " customContent="
                + customContentString;
        Log.d(PushMessageReceiver.class.getSimpleName(), notifyString);
    }

    /**
     * The tag callbacks from here down are logged only; nothing in this class requests tag
     * changes.
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(PushMessageReceiver.class.getSimpleName(), responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(PushMessageReceiver.class.getSimpleName(), responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(PushMessageReceiver.class.getSimpleName(), responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(PushMessageReceiver.class.getSimpleName(), responseString);
    }
}
