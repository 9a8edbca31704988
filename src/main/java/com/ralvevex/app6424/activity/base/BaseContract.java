/*
 * Declares what an activity exposes to screens and presenters that hold it only through this type:
 * shared services, one layout template per app section, and brand styling values. The service
 * getters return the same twelve component types that the members injector places on BaseActivity.
 * These include the account, currencies and product cart managers, the request manager and image
 * downloader, the notification handler, the three popup and message configs, and the app-id,
 * app-config and menu-config storages. Template getters each return an abstract template (feed,
 * profile feed, gallery, shop, main, login, private login, booking, menu), so callers stay
 * independent of the concrete template classes.
 */
package com.ralvevex.app6424.activity.base;

import com.ralvevex.app6424.AppIdStorage;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.component.stat.LoginPopupConfig;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.model.settings.BrandGradient;
import com.ralvevex.app6424.model.settings.Currency;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractBookingTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractGalleryTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractLoginTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMainTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractPrivateLoginTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app6424.model.tool.CurrenciesManager;
import com.ralvevex.app6424.model.tool.ProductCartManager;

import java.util.List;

public interface BaseContract {
    ImageDownloader getImageDownloader();

    AppIdStorage appIdStorage();

    /**
     * Returns a plain int, separate from the storage object returned by appIdStorage.
     */
    int appId();

    RequestManager getRequestManager();

    NotificationHandler getNotificationHandler();

    UnreadMessagesConfig getUnreadMessagesConfig();

    LoginPopupConfig getLoginPopupConfig();

    AccountManager getAccountManager();

    CurrenciesManager getCurrenciesManager();

    MarketingPopupConfig getMarketingPopupConfig();

    ProductCartManager getProductCartManager();

    AppConfigStorage appConfigStorage();

    AbstractFeedTemplate getFeedTemplate();

    /**
     * Returns the same abstract type as getFeedTemplate, but through a separate accessor, so an
     * implementation may return a different template for profile feeds.
     */
    AbstractFeedTemplate getProfileFeedTemplate();

    AbstractGalleryTemplate getGalleryTemplate();

    AbstractShopTemplate getShopTemplate();

    MenuConfigStorage menuConfigStorage();

    AbstractMainTemplate getMainTemplate();

    AbstractLoginTemplate getLoginTemplate();

    AbstractPrivateLoginTemplate getPrivateLoginTemplate();

    AbstractBookingTemplate getBookingTemplate();

    Currency getCurrency();

    /**
     * Returned as an int; MapActivity passes it straight to setTextColor and drawable tinting.
     */
    int getBrandColor();

    BrandGradient getBrandGradient();

    /**
     * Returns strings rather than the single int given by getBrandColor.
     */
    List<String> getBrandColors();

    /**
     * The result is a boxed Integer, so it can be null, and unboxing it without a check would
     * throw.
     */
    Integer getLoggedUserId();

    AbstractMenuTemplate getMenuTemplate();
}
