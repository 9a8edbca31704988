/*
 * Loads and saves account settings for the settings screen and answers its currency lookups. A
 * load returns the stored account's settings when an account exists and fetches them from the
 * server otherwise. A successful save writes the settings to the repository, updates the stored
 * account if there is one, and then notifies the view. Network calls are registered through
 * addSubscription, and the lazily created repository through addCloseable.
 */
package com.ralvevex.app6424.fragment.account.mysettings;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.model.tool.CurrenciesManager;

import java.util.List;

import okhttp3.ResponseBody;

import timber.log.Timber;

class MySettingsPresenter extends MySettingsContract.Presenter {
    private final MySettingsContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final CurrenciesManager mCurrenciesManager;
    private final String mServerScreenTitle;
    /**
     * Created only on the first successful save, not in the constructor.
     */
    private AccountSettingsRepository mAccountSettingsRepository;

    MySettingsPresenter(MySettingsContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
        mCurrenciesManager = controller.getCurrenciesManager();
        // The server-configured title is read once here; serverScreenTitle returns this cached
        // value.
        mServerScreenTitle = controller.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS);
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public List<String> currencyCodes() {
        return mCurrenciesManager.currencyCodes();
    }

    @Override
    public int toSpinnerId(int currencyId) {
        return mCurrenciesManager.toZeroId(currencyId);
    }

    @Override
    public int toCurrencyId(int currencyId, int position) {
        boolean currenciesEmpty = mCurrenciesManager.isCurrenciesEmpty();
        // With currencies loaded, the spinner position maps to a currency id; otherwise the
        // incoming id is returned unchanged.
        return !currenciesEmpty ? mCurrenciesManager.toCurrencyId(position) : currencyId;
    }

    private void requestSaveAccountSettingsToRealm(AccountSettings settings) {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            // Registering the repository with addCloseable hands its closing over to the
            // presenter's base class.
            addCloseable(mAccountSettingsRepository);
        }

        mAccountSettingsRepository.add(settings);
    }

    private void onSaveAccountSuccess(AccountSettings settings) {
        // A stored account is updated with the new settings, which the next load and the
        // fragment's save comparison both read.
        if (mAccountManager.isAccountExist()) {
            Account account = mAccountManager.restoreAccount();
            account.setSettings(settings);
            mAccountManager.storeAccount(account);
        }

        mView.onSaveAccountSuccess();
    }

    @Override
    public void requestSaveAccountSettings(final AccountSettings accountSettings, String deviceId) {
        addSubscription(mRequestManager.setSettings(accountSettings, deviceId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Persistence runs before the view is told, so the stored data is already updated
                // when the success follow-up runs.
                requestSaveAccountSettingsToRealm(accountSettings);
                onSaveAccountSuccess(accountSettings);
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String errorMessage) {
                Timber.e("requestSaveAccount, onError");
                mView.onSaveAccountError(errorCode, errorMessage);
            }
        }));
    }

    @Override
    public void requestGetAccountSettings(String deviceId) {
        Timber.d("requestGetAccountSettings");
        // An existing account short-circuits the request, and the view is answered synchronously
        // from the stored account.
        if (mAccountManager.isAccountExist()) {
            AccountSettings settings = mAccountManager.restoreAccount().settings();
            mView.onGetAccountSuccess(settings, mCurrenciesManager.isCurrenciesEmpty());
            return;
        }

        addSubscription(mRequestManager.getSettings(deviceId, new ResponseSubscriber<AccountSettings>() {
            @Override
            public void onSuccess(AccountSettings resultContainer) {
                // Both load paths report whether currencies are empty, which decides if the
                // currency spinner is shown.
                mView.onGetAccountSuccess(resultContainer, mCurrenciesManager.isCurrenciesEmpty());
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String errorMessage) {
                Timber.e("requestSaveAccount, onError");
                mView.onGetAccountError(errorCode, errorMessage);
            }
        }));
    }
}
