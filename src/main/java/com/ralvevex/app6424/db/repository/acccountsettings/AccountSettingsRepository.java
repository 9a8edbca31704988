/*
 * Account settings repository backed by the default Realm. add first removes every stored
 * RAccountSettings and then adds the new settings, so this path keeps only the latest one. first
 * reads the record back through RealmUtils.
 */
package com.ralvevex.app6424.db.repository.acccountsettings;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app6424.db.repository.Repository;
import com.ralvevex.app6424.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    /**
     * Each repository opens its own default Realm when constructed. The Realm stays open until
     * close and is tied to the thread that created the repository.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(AccountSettings object) {
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, object, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings object) {
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
