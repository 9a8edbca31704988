/*
 * Sends an install request for one app, with the device id given at construction, and reports the
 * outcome to the page view together with the icon view showing the download.
 */
package com.ralvevex.app6424.fragment.store.geekstore.applist;

import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.view.DownloadableIconView;

import okhttp3.ResponseBody;

class AppListPresenter extends AppListContract.Presenter {

    private final AppListContract.View mView;
    private final RequestManager mRequestManager;
    private String mDeviceId;

    AppListPresenter(AppListContract.View view, RequestManager requestManager, String deviceId) {
        mView = view;
        mRequestManager = requestManager;
        mDeviceId = deviceId;
    }

    @Override
    void installApp(App appToInstall, DownloadableIconView downloadableIconView) {
        // The subscription is handed to addSubscription from the base presenter.
        addSubscription(mRequestManager.installApp(mDeviceId, appToInstall.id(), false,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The App's installed flag is set before the view is told, so any
                        // rebinding the view triggers sees the new state on this object; the
                        // failure path below clears the flag the same way.
                        appToInstall.setIsInstalled(true);
                        mView.onInstallAppSuccess(downloadableIconView);
                    }

                    @Override
                    public void onError(RetrofitException error, Integer errMessageId,
                            String errMessage) {
                        appToInstall.setIsInstalled(false);
                        mView.onInstallAppFail(errMessageId, errMessage, downloadableIconView);
                    }
                }));
    }
}
