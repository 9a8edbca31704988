/*
 * Supplies a single AppConfigStorage that saves the app configuration in SharedPreferences and
 * serves it back through lazily filled in-memory caches. store splits an AppConfig into parts,
 * writes each part as Gson JSON under its own key and sets the matching cache field, then passes
 * the currencies to CurrenciesManager. Each getter returns its cache when set; otherwise it reads
 * and parses its key. Missing booleans read as false, missing lists as empty lists and missing
 * objects as null.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.model.about.DailySchedule;
import com.ralvevex.app6424.model.about.ShopSchedule;
import com.ralvevex.app6424.model.about.SocialLink;
import com.ralvevex.app6424.model.about.TermsOfUse;
import com.ralvevex.app6424.model.settings.AppBrand;
import com.ralvevex.app6424.model.settings.AppConfig;
import com.ralvevex.app6424.model.settings.AppPopup;
import com.ralvevex.app6424.model.settings.AppSettings;
import com.ralvevex.app6424.model.settings.AppStyle;
import com.ralvevex.app6424.model.settings.BookingConfig;
import com.ralvevex.app6424.model.settings.Currency;
import com.ralvevex.app6424.model.settings.deliveryprovider.DeliveryProvider;
import com.ralvevex.app6424.model.tool.CurrenciesManager;
import com.ralvevex.app6424.util.ListParameterizedType;
import com.google.gson.Gson;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@dagger.Module
public class AppConfigStorageModule {

    /**
     * There is one preference key per stored part. The strings are the on-device names, so
     * renaming one loses what was saved under it.
     */
    private static final String TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF";
    private static final String TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF";
    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";
    private static final String DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF";
    private static final String APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF";
    private static final String APP_BRAND_PREF = "APP_BRAND_PREF";
    private static final String APP_STYLE_PREF = "APP_STYLE_PREF";
    private static final String APP_SETTINGS_PREF = "APP_SETTINGS_PREF";
    private static final String APP_POPUPS_PREF = "APP_POPUPS_PREF";
    private static final String BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF";

    private static final String AUTH_POPUP_PREF = "AUTH_POPUP_PREF";
    private static final String KRAMER_APP_PREF = "KRAMER_APP_PREF";
    private static final String PRIVATE_APP_PREF = "PRIVATE_APP_PREF";
    
    private static final String SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF";

    @Provides
    @Singleton
    AppConfigStorage provideAppConfigStorage(final SharedPreferences sharedPreferences, final Gson gson, final CurrenciesManager currenciesManager) {
        return new AppConfigStorage() {

            // Cache fields start null, meaning not read yet. Getters fill them on first use and
            // the store methods overwrite them. Once a cache is filled, later changes to the same
            // preferences made outside this object are not seen.
            private ShopSchedule mShopSchedule;

            private AppBrand mAppBrand;
            private AppSettings mAppSettings;

            private List<DeliveryProvider> mDeliveryProviders;
            private List<Currency> mAvailableCurrencies;
            private List<AppPopup> mAppPopups;

            private TermsOfUse mTermsOfUse;

            private BookingConfig mBookingConfig;

            private AppStyle mAppStyle;

            // These are boxed Booleans so that null can mean not loaded yet, which is different
            // from a stored false.
            private Boolean isAuthPopupEnable;
            private Boolean isKramerApp;
            private Boolean isPrivateApp;

            private List<SocialLink> mSocialLinks;

            @Override
            public boolean isAuthPopupEnable() {
                // The first call parses the saved JSON, and an absent key parses to null, which
                // counts as false. For example, before any config is stored this returns false and
                // caches it until storeIsAuthPopupEnable replaces it.
                if (isAuthPopupEnable == null) {
                    Boolean isAgeAlertEnable = restoreJsonObject(AUTH_POPUP_PREF, Boolean.class);
                    isAuthPopupEnable = isAgeAlertEnable == null ? false : isAgeAlertEnable;
                }
                return isAuthPopupEnable;
            }

            @Override
            public boolean isKramerApp() {
                if (isKramerApp == null) {
                    Boolean isKramerApp = restoreJsonObject(KRAMER_APP_PREF, Boolean.class);
                    this.isKramerApp = isKramerApp == null ? false : isKramerApp;
                }
                return isKramerApp;
            }

            @Override
            public boolean isPrivateApp() {
                if (isPrivateApp == null) {
                    Boolean isPrivateApp = restoreJsonObject(PRIVATE_APP_PREF, Boolean.class);
                    this.isPrivateApp = isPrivateApp == null ? false : isPrivateApp;
                }
                return isPrivateApp;
            }

            @Override
            public List<AppPopup> appPopups() {
                // When nothing is saved, an empty list is cached and returned. The cached list
                // itself is handed out, so a caller that modifies it changes what later callers
                // get, though not what is saved.
                if (mAppPopups == null) {
                    mAppPopups = new ArrayList<>();
                    List<AppPopup> appPopups = restoreJsonList(APP_POPUPS_PREF, AppPopup.class);
                    if (appPopups != null) {
                        mAppPopups.addAll(appPopups);
                    }
                }
                return mAppPopups;
            }

            @Override
            public TermsOfUse termsOfUse() {
                if (mTermsOfUse == null) {
                    // If nothing is stored the cache stays null, so each call reads the preference
                    // again until store runs. The same holds for the other object getters.
                    mTermsOfUse = restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse.class);
                }
                return mTermsOfUse;
            }

            @Override
            public String termsOfUserFileName() {
                // Unlike the other getters this has no cache and parses the preference on every
                // call. It returns null when nothing is stored.
                return restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String.class);
            }

            @Override
            public void store(AppConfig config) {
                // The parts are written one after another with separate apply calls, not in one
                // transaction. If a later step throws, for example addAll on a null list from the
                // config, the parts written before it stay saved and cached.
                storeShopSchedule(config.timeOffsetInHours(), config.dailySchedules());
                storeDeliveryProviders(config.deliveryProviders());
                storeCurrencies(config.currencies());
                storeIsAuthPopupEnable(config.isAuthPopupEnable());
                storeIsKramerApp(config.isKramerApp());
                storeIsPrivateApp(config.isPrivate());
                storeAppPopups(config.getAppPopups());

                storeAppBrand(config.brand());
                storeAppStyle(config.getAppStyle());
                storeAppSettings(config.settings());

                storeTermsOfUseFileName(config.getTermsOfUseFileName());
                storeTermsOfUse(config.getTermsOfUse());
                storeBookingConfig(config.bookingConfig());

                storeSocialAccounts(config.getSocialLinks());

                // CurrenciesManager receives the original list from the config, not the copy kept
                // in the currencies cache.
                currenciesManager.store(config.currencies());
            }

            private void storeTermsOfUseFileName(String fileName) {
                // The arguments here are the value, then the key, which is the reverse of
                // restoreJsonObject.
                storeJsonObject(fileName, TERMS_OF_USE_FILE_NAME_PREF);
            }

            private void storeIsAuthPopupEnable(boolean isEnable) {
                // Setting the cache along with the write lets the getter return the new value
                // without parsing it again.
                isAuthPopupEnable = isEnable;
                storeJsonObject(isEnable, AUTH_POPUP_PREF);
            }

            private void storeIsKramerApp(boolean isKramerApp) {
                this.isKramerApp = isKramerApp;
                storeJsonObject(isKramerApp, KRAMER_APP_PREF);
            }

            private void storeIsPrivateApp(boolean isPrivateApp) {
                this.isPrivateApp = isPrivateApp;
                storeJsonObject(isPrivateApp, PRIVATE_APP_PREF);
            }

            private void storeTermsOfUse(TermsOfUse termsOfUse) {
                mTermsOfUse = termsOfUse;
                storeJsonObject(termsOfUse, TERMS_OF_USE_PREF);
            }

            private void storeBookingConfig(BookingConfig bookingConfig) {
                mBookingConfig = bookingConfig;
                storeJsonObject(bookingConfig, BOOKING_CONFIG_PREF);
            }

            private void storeSocialAccounts(List<SocialLink> socialLinks) {
                // The list is copied into a new one, so later changes to the config's list do not
                // alter the cache or the saved JSON.
                mSocialLinks = new ArrayList<>();
                mSocialLinks.addAll(socialLinks);
                storeJsonObject(mSocialLinks, SOCIAL_LINKS_PREF);
            }

            @Override
            public List<SocialLink> socialLinks() {
                if (mSocialLinks == null) {
                    mSocialLinks = new ArrayList<>();
                    List<SocialLink> links = restoreJsonList(SOCIAL_LINKS_PREF, SocialLink.class);
                    if (links != null) {
                        mSocialLinks.addAll(links);
                    }
                }
                return mSocialLinks;
            }

            private void storeShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
                // The offset and the daily schedules are saved as one ShopSchedule, so
                // shopSchedule returns both together or null.
                mShopSchedule = new ShopSchedule(timeOffsetInHours, dailySchedules);
                storeJsonObject(mShopSchedule, SHOP_SCHEDULE_PREF);
            }

            @Override
            public ShopSchedule shopSchedule() {
                if (mShopSchedule == null) {
                    mShopSchedule = restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule.class);
                }
                return mShopSchedule;
            }

            private void storeDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
                // This uses the same copy-then-save pattern as the social links. The currencies
                // and popups are stored the same way.
                mDeliveryProviders = new ArrayList<>();
                mDeliveryProviders.addAll(deliveryProviders);
                storeJsonObject(mDeliveryProviders, DELIVERY_PROVIDERS_PREF);
            }

            private void storeCurrencies(List<Currency> currencies) {
                mAvailableCurrencies = new ArrayList<>();
                mAvailableCurrencies.addAll(currencies);
                storeJsonObject(mAvailableCurrencies, APP_CURRENCIES_PREF);
            }

            private void storeAppPopups(List<AppPopup> appPopups) {
                mAppPopups = new ArrayList<>();
                mAppPopups.addAll(appPopups);
                storeJsonObject(mAppPopups, APP_POPUPS_PREF);
            }

            @Override
            public List<DeliveryProvider> deliveryProviders() {
                if (mDeliveryProviders == null) {
                    mDeliveryProviders = new ArrayList<>();
                    List<DeliveryProvider> deliveryProviders = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider.class);
                    if (deliveryProviders != null) {
                        mDeliveryProviders.addAll(deliveryProviders);
                    }
                }
                return mDeliveryProviders;
            }

            @Override
            public List<Currency> availableCurrencies() {
                if (mAvailableCurrencies == null) {
                    mAvailableCurrencies = new ArrayList<>();
                    List<Currency> currencies = restoreJsonList(APP_CURRENCIES_PREF, Currency.class);
                    if (currencies != null) {
                        mAvailableCurrencies.addAll(currencies);
                    }
                }
                return mAvailableCurrencies;
            }

            private void storeAppBrand(AppBrand appBrand) {
                mAppBrand = appBrand;
                storeJsonObject(mAppBrand, APP_BRAND_PREF);
            }

            private void storeAppStyle(AppStyle appStyle) {
                mAppStyle = appStyle;
                storeJsonObject(mAppStyle, APP_STYLE_PREF);
            }

            @Override
            public AppBrand appBrand() {
                if (mAppBrand == null) {
                    mAppBrand = restoreJsonObject(APP_BRAND_PREF, AppBrand.class);
                }
                return mAppBrand;
            }

            @Override
            public AppStyle appStyle() {
                if (mAppStyle == null) {
                    mAppStyle = restoreJsonObject(APP_STYLE_PREF, AppStyle.class);
                }
                return mAppStyle;
            }

            private void storeAppSettings(AppSettings appSettings) {
                mAppSettings = appSettings;
                storeJsonObject(mAppSettings, APP_SETTINGS_PREF);
            }

            @Override
            public AppSettings appSettings() {
                if (mAppSettings == null) {
                    mAppSettings = restoreJsonObject(APP_SETTINGS_PREF, AppSettings.class);
                }
                return mAppSettings;
            }

            @Override
            public BookingConfig bookingConfig() {
                if (mBookingConfig == null) {
                    mBookingConfig = restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig.class);
                }
                return mBookingConfig;
            }

            @Override
            public boolean isValid() {
                // Calls the getters, not the fields, so after a restart brand and settings are
                // loaded from preferences. The config counts as valid only when both were stored.
                // The schedule, lists and other parts are not checked.
                return appBrand() != null && appSettings() != null;
            }

            private void storeJsonObject(Object object, String pref) {
                String json = gson.toJson(object);
                // Every part goes through Gson, so even the booleans are saved as JSON text such
                // as true rather than as native preference booleans.
                sharedPreferences.edit().putString(pref, json).apply();
            }

            private <T> T restoreJsonObject(String pref, Class<T> cls) {
                String json = sharedPreferences.getString(pref, null);
                // A missing key gives a null string, and Gson turns that into null, which is how
                // absent parts reach the getters.
                return gson.fromJson(json, cls);
            }

            private <T> List<T> restoreJsonList(String pref, Class<T> cls) {
                // The default is an empty string rather than null, and Gson also parses empty
                // input to null, which the list getters turn into an empty list. The type built
                // from cls tells Gson which class to read each element as.
                String json = sharedPreferences.getString(pref, "");
                return gson.fromJson(json, new ListParameterizedType(cls));
            }
        };
    }
}
