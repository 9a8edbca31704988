/*
 * Holds per-account preferences: whether notifications are shown, the chosen language and a
 * currency id. Fields map to JSON, and the class is Serializable so it nests inside Account.
 * Equality is value-based on these three preferences.
 */
package com.ralvevex.app6424.model.account;

import com.ralvevex.app6424.model.settings.AccountLanguage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

    private static final long serialVersionUID = -5392112129704631476L;

    @SerializedName("showNotifications")
    private boolean mShowNotifications;
    
    @SerializedName("language")
    private AccountLanguage mLanguage;
    
    @SerializedName("currencyId")
    private int mCurrencyId;

    public void setShowNotifications(boolean showNotifications) {
        mShowNotifications = showNotifications;
    }
    
    public boolean showNotifications() {
        return mShowNotifications;
    }

    public void setLanguage(AccountLanguage language) {
        mLanguage = language;
    }

    public AccountLanguage language() {
        return mLanguage;
    }
    
    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }
    
    public int currencyId() {
        return mCurrencyId;
    }

    /**
     * Equal only for the exact same class, and only when the notification flag, currency id and
     * language code all match. Comparing through getLanguageCode lets two distinct AccountLanguage
     * objects with one code count as equal. Both sides need a non-null language, since each code
     * is read directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        AccountSettings settings = (AccountSettings) o;
        
        return mShowNotifications == settings.showNotifications()
                && mCurrencyId == settings.currencyId()
                && mLanguage.getLanguageCode() == settings.language().getLanguageCode();
    }
    
    /**
     * The languageId label prints the whole AccountLanguage through its toString.
     */
    @Override
    public String toString() {
        return AccountSettings.class.getSimpleName() + ", showNotifications<" + mShowNotifications 
                + ">, languageId<" + mLanguage + ">, currencyId<" + mCurrencyId + ">";
    }

}
