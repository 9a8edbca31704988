/*
 * Starts Baidu push work from an Activity, authenticating with an API key.
 */
package com.ralvevex.app6424.push.baidu;

import android.app.Activity;

import com.ralvevex.app6424.push.PushServiceStarter;
import com.baidu.android.pushservice.PushManager;

public class BaiduPushServiceStarter extends PushServiceStarter {

    @Override
    public void start(Activity activity) {
        // 0: log in with an API key
        PushManager.startWork(activity, 0, "YOUR_BAIDU_API_KEY");
    }
}
