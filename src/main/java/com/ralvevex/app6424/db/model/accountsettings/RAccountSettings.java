package com.ralvevex.app6424.db.model.accountsettings;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.settings.AccountLanguage;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Stored copy of the device's AccountSettings (used while no account is logged in). The language
 * is kept by its enum name, since Realm stores no enums; no language is kept as null.
 */
public class RAccountSettings extends RealmObject implements RealmConvertAdapter<AccountSettings> {

    private boolean mShowNotifications;
    private String mLanguage;
    private int mCurrencyId;

    @Override
    public RealmObject toRealmObject(Realm realm, AccountSettings object) {
        if (object == null) {
            return null;
        }
        // createObject needs the caller's open write transaction.
        RAccountSettings rAccountSettings = realm.createObject(RAccountSettings.class);
        rAccountSettings.mShowNotifications = object.showNotifications();
        rAccountSettings.mLanguage = object.language() != null ? object.language().name() : null;
        rAccountSettings.mCurrencyId = object.currencyId();
        return rAccountSettings;
    }

    @Override
    public AccountSettings fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RAccountSettings rAccountSettings = (RAccountSettings) realmObject;
        AccountSettings accountSettings = new AccountSettings();
        accountSettings.setShowNotifications(rAccountSettings.mShowNotifications);
        accountSettings.setLanguage(rAccountSettings.mLanguage != null
                ? AccountLanguage.valueOf(rAccountSettings.mLanguage) : null);
        accountSettings.setCurrencyId(rAccountSettings.mCurrencyId);
        return accountSettings;
    }
}
