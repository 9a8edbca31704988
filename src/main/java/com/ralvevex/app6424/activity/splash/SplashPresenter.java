/*
 * Drives the splash screen from permission prompt to the next screen. attemptRequestAppConfig asks
 * for storage and location permissions, and both the granted and the denied callbacks fetch the
 * menu and app configs together. Valid configs are stored, and the brand image and watermark are
 * downloaded one at a time while missing on disk. Each successful write re-enters
 * attemptImageDownloading, until startNextActivity picks login or menu. The permission helper and
 * both subscriptions are shared fields: onRequestPermissionsResult forwards results to the helper
 * made earlier, and onDestroy unsubscribes whatever is still running.
 */
package com.ralvevex.app6424.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Pair;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.settings.AppBrand;
import com.ralvevex.app6424.model.settings.AppConfig;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.ralvevex.app6424.util.ExternalFilePathUtils;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class SplashPresenter implements SplashContract.Presenter {
    
    /**
     * Requested as one batch; write access is checked again before any image download, and
     * location only matters for the granted path, which starts the location service.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };
    
    @NonNull private final Context mContext;
    @NonNull final SplashContract.View mView;
    @NonNull final RequestManager mRequestManager;
    @Nullable private final AppConfigStorage mAppConfigStorage;
    @Nullable private final MenuConfigStorage mMenuConfigStorage;
    @Nullable private final AccountManager mAccountManager;
    /**
     * Both subscriptions are kept only so onDestroy can cancel them and stop callbacks into a
     * destroyed view.
     */
    @Nullable private Subscription mAppConfigSubscription;
    @Nullable private Subscription mImageDownloaderSubscriber;
    /**
     * Stays null until attemptRequestAppConfig runs, so permission results that arrive earlier are
     * ignored.
     */
    @Nullable private PermissionHelper mPermissionHelper;
    
    /**
     * The activity serves as Context and View, and it supplies the request manager, both config
     * stores and the account manager.
     */
    SplashPresenter(SplashActivity view) {
        mContext = view;
        mView = view;
        mRequestManager = view.getRequestManager();
        mAppConfigStorage = view.appConfigStorage();
        mMenuConfigStorage = view.menuConfigStorage();
        mAccountManager = view.getAccountManager();
    }
    
    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        if ((mAppConfigSubscription != null) && !mAppConfigSubscription.isUnsubscribed()) {
            mAppConfigSubscription.unsubscribe();
        }
        if ((mImageDownloaderSubscriber != null) && !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
    }

    @Override
    public void attemptRequestAppConfig(@NonNull Activity activity, final int appId) {
        Timber.d("attemptRequestAppConfig");
        // Both listeners call requestAppConfig, so the configs load even when permissions are
        // refused; only this granted path starts the location service.
        OnPermissionGrantedListener grantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                Timber.d("onPermissionGranted");
                mView.startUserLocationService();
                requestAppConfig(appId);
            }
        };
        OnPermissionDeniedListener deniedListener = new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                Timber.d("onPermissionDenied");
                requestAppConfig(appId);
            }
        };
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, grantedListener, deniedListener);
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void requestAppConfig(final int appId) {
        Timber.d("requestAppConfig");
        ResponseSubscriber<Pair<MenuConfig, AppConfig>> subscriber = new ResponseSubscriber<Pair<MenuConfig, AppConfig>>() {
            @Override
            public void onSuccess(Pair<MenuConfig, AppConfig> response) {
                Timber.d("requestAppConfig, onSuccess, " + response);
                handleAppConfigResponse(response);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer messageId, @Nullable String responseErrorMessage) {
                Timber.e("requestAppConfig, onError");
                mView.cancelRefreshing();
                mView.showErrorMessage(messageId, responseErrorMessage);
            }
        };
        // zip waits for both requests and emits one Pair, with the menu config first and the app
        // config second; an error from either request goes to onError. The network work runs on
        // the io scheduler, and callbacks return to the main thread because they touch the view.
        mAppConfigSubscription = Observable.zip(
            mRequestManager.getMenuConfig(),
            mRequestManager.getAppConfig(appId),
            (Pair::new))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void handleAppConfigResponse(@NonNull Pair<MenuConfig, AppConfig> response) {
        MenuConfig menuConfig = response.first;
        Timber.d("handleAppConfigResponse " + menuConfig);
        // A missing or item-less menu ends the flow on the splash screen, and the app config in
        // the same response is then ignored.
        if ((menuConfig == null) || menuConfig.getNavigationItems().isEmpty()) {
            mView.showToastMessage("Menu config is wrong");
            return;
        }
        mMenuConfigStorage.store(menuConfig);
        mView.updateColors(menuConfig);
        
        AppConfig appConfig = response.second;
        onAppConfigReceived(appConfig);
    }

    private void onAppConfigReceived(@Nullable AppConfig appConfig) {
        Timber.d("onAppConfigReceived " + appConfig);
        // A null app config closes the screen instead of leaving the user on the splash.
        if (appConfig == null) {
            mView.showToastMessage("This application doesn't exist");
            mView.closeView();
            return;
        }
        mView.cancelRefreshing();
        
        // The brand is checked before the settings, and either failure leaves nothing stored and
        // stops the flow here.
        if (!appConfig.isBrandValid()) {
            mView.showToastMessage("The application brand wasn't set up");
            return;
        }
        if (!appConfig.isSettingsValid()) {
            mView.showToastMessage("The application settings is invalid");
            return;
        }
        
        // The config must be stored before attemptImageDownloading, which reads the brand back
        // from storage.
        mAppConfigStorage.store(appConfig);
        
        attemptImageDownloading();
    }
    
    /**
     * Downloads the image first, then the watermark, each only when its name is set and its local
     * file is missing. Example: both are missing, so the image is downloaded, written, and this
     * runs again; now the image file exists, so the watermark is fetched, and on the third pass
     * both exist and startNextActivity runs.
     */
    private void attemptImageDownloading() {
        Timber.d("attemptImageDownloading");
        AppBrand appBrand = mAppConfigStorage.appBrand();
        String imageName = appBrand.imageName();
        if (!Utils.isEmpty(imageName) && !isLocalImageExist(appBrand.localImagePath(mContext))) {
            downloadImage(imageName);
        } else {
            String watermarkName = appBrand.watermark();
            if (!Utils.isEmpty(watermarkName) && !isLocalImageExist(appBrand.localWatermark(mContext))) {
                downloadImage(watermarkName);
            } else {
                startNextActivity();
            }
        }
    }
    
    private void startNextActivity() {
        // Only a private app with no stored account goes to login; every other case opens the
        // menu.
        if (mAppConfigStorage.isPrivateApp() && !mAccountManager.isAccountExist()) {
            mView.startPrivateLoginActivity();
        } else {
            mView.startMenuActivity();
        }
    }
    
    /**
     * A null or empty path counts as a missing file, which can trigger a download.
     */
    private boolean isLocalImageExist(@Nullable String localUri) {
        return !Utils.isEmpty(localUri) && new File(localUri).exists();
    }
    
    private void downloadImage(@NonNull final String imageName) {
        Timber.d("downloadImage <" + imageName + ">");
        // Without storage permission the download is skipped entirely, because the file could not
        // be written.
        if (PermissionHelper.Companion.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName);
        } else {
            startNextActivity();
        }
    }
    
    private void requestImageDownloading(@NonNull final String imageName) {
        Timber.d("requestImageDownloading");
        // The progress colour comes from the menu config stored earlier, with gray used when no
        // colour is parsed.
        Integer color = mMenuConfigStorage.menuConfig().parsedColor();
        mView.showProgress((color != null) ? color : Color.GRAY);
        mImageDownloaderSubscriber = mRequestManager.downloadImage(imageName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody responseBody) {
                Timber.d("createImageDownloaderSubscriber, onSuccess");
                mView.cancelRefreshing();
                // A failed write moves on like a failed download. Otherwise the next pass decides
                // what to do by checking for the file on disk.
                boolean writtenToDisk = ExternalFilePathUtils.writeResponseBodyToDisk(mContext, imageName, responseBody) != null;
                Timber.d("createImageDownloaderSubscriber, writtenToDisk: " + writtenToDisk);
                if (writtenToDisk) {
                    attemptImageDownloading();
                } else {
                    startNextActivity();
                }
            }

            @Override
            public void onError(RetrofitException e, Integer messageId, String responseErrorMessage) {
                Timber.e("createImageDownloaderSubscriber, onError");
                mView.cancelRefreshing();
                // A failed download shows the error but still moves on, unlike a failed config
                // request, which leaves the user on the splash.
                mView.showErrorMessage(messageId, responseErrorMessage);
                startNextActivity();
            }
        });
    }
}
