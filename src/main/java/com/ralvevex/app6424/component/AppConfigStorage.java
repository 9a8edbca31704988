/*
 * Contract for holding the app configuration: store takes a whole AppConfig, and the other methods
 * read its parts (settings, style, popups, links, terms, brand, booking, delivery providers,
 * schedule, currencies) or answer yes/no questions about it.
 */
package com.ralvevex.app6424.component;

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

import java.util.List;

public interface AppConfigStorage {

    /**
     * The injector builds the provider for this type from SharedPreferences, Gson and the
     * currencies manager.
     */
    void store(AppConfig config);

    AppSettings appSettings();

    AppStyle appStyle();

    List<AppPopup> appPopups();

    List<SocialLink> socialLinks();

    TermsOfUse termsOfUse();

    AppBrand appBrand();

    BookingConfig bookingConfig();

    List<DeliveryProvider> deliveryProviders();

    ShopSchedule shopSchedule();

    List<Currency> availableCurrencies();

    String termsOfUserFileName();

    boolean isValid();

    boolean isAuthPopupEnable();

    boolean isKramerApp();

    boolean isPrivateApp();

}
