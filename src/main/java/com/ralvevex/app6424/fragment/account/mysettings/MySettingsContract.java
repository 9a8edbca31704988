/*
 * Defines the two sides of the settings screen. The view receives the outcome of loading and
 * saving account settings. The presenter supplies the screen title and the currency list, converts
 * between currency ids and spinner positions, and starts the load and save requests.
 */
package com.ralvevex.app6424.fragment.account.mysettings;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app6424.model.account.AccountSettings;

import java.util.List;

interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {

        void onGetAccountSuccess(AccountSettings settings, boolean currenciesEmpty);

        void onGetAccountError(Integer errorCode, String errorMessage);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorCode, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract String serverScreenTitle();

        abstract List<String> currencyCodes();

        abstract int toSpinnerId(int currencyId);

        /**
         * currencyId is the value to keep when no currencies are loaded; spinnerIndex is the
         * currency spinner's selected position.
         */
        abstract int toCurrencyId(int currencyId, int spinnerIndex);

        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings settings, String deviceId);
    }
}
