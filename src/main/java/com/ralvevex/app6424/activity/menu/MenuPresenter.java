/*
 * Runs the menu screen's presenter work: it picks and applies the app language, unregisters the
 * device before logging the user out, and saves or restores the shopping cart in local storage.
 * Every collaborator is taken from the view once, at construction. The two storage repositories
 * are created on first use and handed to addCloseable, and the same lazy pattern serves the
 * language lookup and the cart methods. The view must supply all four managers before any
 * presenter method runs.
 */
package com.ralvevex.app6424.activity.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app6424.db.repository.mycart.ProductCartRealmRepository;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.push.UnregisterDeviceModel;
import com.ralvevex.app6424.model.shop.productdetails.ProductCartStorageModel;
import com.ralvevex.app6424.model.tool.ProductCartManager;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;

import java.util.Locale;

import okhttp3.ResponseBody;

class MenuPresenter extends MenuContract.Presenter {

    /**
     * Null until restoreCart or storeCart first needs it; both methods create it and register it
     * the same way.
     */
    @Nullable
    private ProductCartRealmRepository mMyCartRealmRepository;
    /**
     * Null until requestGetAccountSettingsFromRealm first runs, which happens only through
     * getLanguageCode.
     */
    @Nullable
    private AccountSettingsRepository mAccountSettingsRepository;

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final ProductCartManager mMyCartManager;
    private final AppConfigStorage mAppConfigStorage;

    MenuPresenter(MenuContract.View view) {
        mRequestManager = view.getRequestManager();
        mAccountManager = view.getAccountManager();
        mMyCartManager = view.getProductCartManager();
        mAppConfigStorage = view.appConfigStorage();
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void setAppLocale(Context context) {
        // Below API 19 (KitKat) the method returns early and the locale is left unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        String languageShortName = getLanguageCode();
        Locale locale = new Locale(languageShortName);
        // Changing the default also changes what Locale.getDefault returns later, so the
        // device-default fallback in getLanguageCode gives this language on any later call.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.setLocale(locale);

        Resources resources = context.getResources();
        // This updates the context's existing Resources in place, so strings loaded through this
        // context afterwards use the new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        context.getApplicationContext().createConfigurationContext(config);
        context.createConfigurationContext(config);
    }

    /**
     * Returns whatever first() gives for the stored settings; getLanguageCode treats a null result
     * as no stored settings.
     */
    private AccountSettings requestGetAccountSettingsFromRealm() {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }

        return mAccountSettingsRepository.first();
    }

    /**
     * Picks the language in priority order: the logged-in account's setting, then locally stored
     * settings, then English if isKramerApp is true, and otherwise the current default. For
     * example, with no account, no stored settings, isKramerApp false and a French default, the
     * result is "fr". The stored settings are read before the account check, so the repository is
     * opened even when the account answer is used.
     */
    private String getLanguageCode() {
        AccountSettings accountSettings = requestGetAccountSettingsFromRealm();

        if (mAccountManager.isAccountExist())
            return mAccountManager.restoreAccount().settings().language().getLanguageShortName();
        else if (accountSettings != null)
            return accountSettings.language().getLanguageShortName();
        else if (mAppConfigStorage.isKramerApp())
            return Locale.ENGLISH.getLanguage();
        else
            return Locale.getDefault().getLanguage();
    }

    /**
     * Logs the user out in both the success and the error callback, so a failed unregister request
     * does not leave the user logged in. The request is passed to addSubscription.
     */
    @Override
    public void requestUnregisterDeviceToken(Context context) {
        String deviceId = UniqueDeviceIdentifierProvider.get(context);
        UnregisterDeviceModel unregisterDevice = new UnregisterDeviceModel(deviceId);
        addSubscription(mRequestManager.unRegisterDevice(unregisterDevice, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseModel) {
                LoggedUserSessionHelper.logOutUser(mAccountManager);
            }

            @Override
            public void onError(RetrofitException errorException, @Nullable @StringRes Integer errorString, @Nullable String errorMessage) {
                LoggedUserSessionHelper.logOutUser(mAccountManager);
            }
        }));
    }

    /**
     * Loads the first stored cart into the cart manager. If nothing is stored, the manager's
     * current cart is left unchanged.
     */
    @Override
    public void restoreCart() {
        if (mMyCartRealmRepository == null) {
            mMyCartRealmRepository = new ProductCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }

        ProductCartStorageModel myCartStorageModel = mMyCartRealmRepository.first();
        if (myCartStorageModel != null)
            mMyCartManager.setCart(myCartStorageModel.getProductModels());
    }

    /**
     * Wraps the manager's current cart list in a new storage model and passes it to add;
     * restoreCart reads it back through first().
     */
    @Override
    public void storeCart() {
        if (mMyCartRealmRepository == null) {
            mMyCartRealmRepository = new ProductCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }

        ProductCartStorageModel myCartStorageModel = new ProductCartStorageModel();
        myCartStorageModel.setProductModels(mMyCartManager.cart());
        mMyCartRealmRepository.add(myCartStorageModel);
    }
}
