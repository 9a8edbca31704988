/*
 * Turns view requests into network calls through the RequestManager, passing the device id given
 * at construction with each call. Each call's subscription is handed to addSubscription from the
 * base presenter. Success and failure are forwarded to the view: the app list or an uninstall
 * confirmation on success, and the error message id and text on failure.
 */
package com.ralvevex.app6424.fragment.store.geekstore;

import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.store.App;

import java.util.List;

import okhttp3.ResponseBody;

class GeekStorePresenter extends GeekStoreContract.Presenter {

    private final GeekStoreContract.View mView;
    private final RequestManager mRequestManager;
    private final String mDeviceId;

    GeekStorePresenter(GeekStoreContract.View view, RequestManager requestManager,
            String deviceId) {
        mView = view;
        mRequestManager = requestManager;
        mDeviceId = deviceId;
    }

    @Override
    void getApps(double lat, double lng, int radius) {
        // lat, lng and radius are passed unchanged to getNearbyApps.
        addSubscription(mRequestManager.getNearbyApps(mDeviceId, lat, lng, radius, new ResponseSubscriber<List<App>>() {
            @Override
            public void onSuccess(List<App> apps) {
                mView.onGetAppsSuccess(apps);
            }

            @Override
            public void onError(RetrofitException error, Integer errMessageId, String errMessage) {
                mView.showErrorMessage(errMessageId, errMessage);
            }
        }));
    }

    @Override
    void unInstallApp(App app) {
        addSubscription(mRequestManager.unInstallApp(mDeviceId, app.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The view receives the same App object it asked to uninstall, and then finds it
                // in its list by equality.
                mView.onUnInstallSuccess(app);
            }

            @Override
            public void onError(RetrofitException error, Integer errMessageId, String errMessage) {
                mView.showErrorMessage(errMessageId, errMessage);
            }
        }));
    }
}
