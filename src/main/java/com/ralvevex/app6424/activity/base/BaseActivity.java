/*
 * Shared base for the app's activities. It injects common components from the application's
 * injector, registers itself as the application's current activity, and measures time spent in the
 * foreground. It also implements BaseContract, which gives screens access to storage, account,
 * currency and template objects. Injection runs before super.onCreate, so injected fields are set
 * before any subclass code runs. onResume marks the session start, and onPause adds the elapsed
 * time to the marketing popup counter. The template, brand and app-id getters build their value
 * from stored config on first call and keep it for the life of the activity.
 */
package com.ralvevex.app6424.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app6424.AppIdStorage;
import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.component.stat.LoginPopupConfig;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.settings.BrandGradient;
import com.ralvevex.app6424.model.settings.Currency;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.ralvevex.app6424.model.settings.menu.MenuType;
import com.ralvevex.app6424.model.template.TemplateFactory;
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

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseContract {
    /**
     * Kept so the lifecycle methods can set and clear the application's current-activity
     * reference.
     */
    private MainApplication mMainApplication;

    @Inject AppIdStorage mAppIdStorage;
    @Inject AppConfigStorage mAppConfigStorage;
    @Inject MenuConfigStorage mMenuConfigStorage;
    @Inject AccountManager mAccountManager;
    @Inject CurrenciesManager mCurrenciesManager;
    @Inject MarketingPopupConfig mMarketingPopupConfig;
    @Inject LoginPopupConfig mLoginPopupConfig;
    @Inject UnreadMessagesConfig mUnreadMessagesConfig;
    @Inject NotificationHandler mNotificationHandler;
    @Inject RequestManager mRequestManager;
    @Inject ProductCartManager mProductCartManager;
    @Inject ImageDownloader mImageDownloader;

    /**
     * Created on the first getCurrency call and closed in onDestroy; it stays null if currency is
     * never requested.
     */
    private AccountSettingsRepository mAccountSettingsRepository;

    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to get the length of this
     * foreground period.
     */
    private long mSessionStartTime;

    /**
     * Each cache is filled once by its getter, so a config change made after the first call is not
     * picked up by this activity instance.
     */
    private AbstractFeedTemplate mCachedFeedTemplate;
    private AbstractFeedTemplate mCachedProfileFeedTemplate;
    private AbstractShopTemplate mCachedShopTemplate;
    private AbstractGalleryTemplate mCachedGalleryTemplate;
    private AbstractMenuTemplate mCachedMenuTemplate;
    private AbstractBookingTemplate mCachedBookingTemplate;
    private AbstractMainTemplate mCachedMainTemplate;
    private AbstractLoginTemplate mCachedLoginTemplate;
    private Integer mCachedAppId;
    private AbstractPrivateLoginTemplate mCachedPrivateLoginTemplate;

    private Integer mCachedBrandColor;
    private List<String> mCachedBrandColors;
    private BrandGradient mCachedBrandGradient;
    /**
     * Fallback for getBrandColor when the menu config gives no color, filled from the colorPrimary
     * resource when ButterKnife binds this activity.
     */
    @BindColor(R.color.colorPrimary) int mPrimaryColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.d("onCreate");
        // The application context is cast to MainApplication, so the app's Application class must
        // be MainApplication.
        mMainApplication = (MainApplication) getApplicationContext();
        // Injecting before super.onCreate makes the components available to anything the super
        // call triggers, such as restored fragments.
        mMainApplication.getInjector().inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        mMainApplication.setCurrentActivity(this);

        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearReferences();
        Timber.d("onPause");

        // For example, resuming at 10,000 ms and pausing at 25,500 ms gives 15,500 ms, which is
        // logged as 15.5 sec and added to the till-share total.
        long sessionDuration = System.currentTimeMillis() - mSessionStartTime;
        Timber.d("onPause, sessionDuration " + (sessionDuration / 1000f) + " sec");
        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);
        Timber.d("onPause, tillShareSessionDuration " + (mMarketingPopupConfig.tillShareSessionDuration() / 1000f) + " sec");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called again here; the equality check in clearReferences makes it do nothing if onPause
        // already cleared the reference or another activity has taken over.
        clearReferences();
        // Resets the shared login-popup shown flag whenever this activity is destroyed.
        mLoginPopupConfig.setDialogShown(false);
        if (mAccountSettingsRepository != null) {
            mAccountSettingsRepository.close();
        }
    }

    private void clearReferences() {
        // The reference is cleared only while it still points to this activity, so an activity
        // that resumed before this one paused or was destroyed keeps its registration.
        if (this.equals(mMainApplication.getCurrentActivity())) {
            mMainApplication.setCurrentActivity(null);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public AppConfigStorage appConfigStorage() {
        return mAppConfigStorage;
    }

    @Override
    public MenuConfigStorage menuConfigStorage() {
        return mMenuConfigStorage;
    }

    @Override
    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    @Override
    public CurrenciesManager getCurrenciesManager() {
        return mCurrenciesManager;
    }

    @Override
    public Currency getCurrency() {
        // Currency is chosen in this order: the stored account's currency id, then the first
        // stored AccountSettings record, then the default currency. The repository is queried
        // before that check, so it is opened even when an account exists.
        AccountSettings accountSettings = requestGetAccountSettingsFromRealm();
        if (mAccountManager.isAccountExist()) {
            return mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId());
        } else if (accountSettings != null) {
            return mCurrenciesManager.findById(accountSettings.currencyId());
        }
        return mCurrenciesManager.getDefault();
    }

    private AccountSettings requestGetAccountSettingsFromRealm() {
        // The repository is opened once and reused; getCurrency treats a null result from first()
        // as meaning no settings are stored.
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
        }
        return mAccountSettingsRepository.first();
    }

    @Override
    public MarketingPopupConfig getMarketingPopupConfig() {
        return mMarketingPopupConfig;
    }

    @Override
    public LoginPopupConfig getLoginPopupConfig() {
        return mLoginPopupConfig;
    }

    @Override
    public UnreadMessagesConfig getUnreadMessagesConfig() {
        return mUnreadMessagesConfig;
    }

    @Override
    public NotificationHandler getNotificationHandler() {
        return mNotificationHandler;
    }

    @Override
    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    @Override
    public ProductCartManager getProductCartManager() {
        return mProductCartManager;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public Integer getLoggedUserId() {
        // Returns null rather than a number when no account exists, so callers must handle a
        // missing id.
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().id() : null;
    }

    @Override
    public AppIdStorage appIdStorage() {
        return mAppIdStorage;
    }

    @Override
    public int appId() {
        // Read from AppIdStorage on the first call only and unboxed to int on return.
        if (mCachedAppId == null) {
            mCachedAppId = mAppIdStorage.appId();
        }
        return mCachedAppId;
    }

    @Override
    public AbstractFeedTemplate getFeedTemplate() {
        if (mCachedFeedTemplate == null) {
            // The int type code from the app style selects which concrete feed template
            // TemplateFactory builds.
            int feedTypeName = mAppConfigStorage.appStyle().templateFeedType();
            mCachedFeedTemplate = TemplateFactory.createFeedTemplate(feedTypeName);
        }
        return mCachedFeedTemplate;
    }

    @Override
    public AbstractFeedTemplate getProfileFeedTemplate() {
        if (mCachedProfileFeedTemplate == null) {
            // The profile feed template is picked with the main template type, not the feed type,
            // so it follows the main screen's style.
            int feedTypeName = mAppConfigStorage.appStyle().templateMainType();
            mCachedProfileFeedTemplate = TemplateFactory.createFeedTemplate(feedTypeName);
        }
        return mCachedProfileFeedTemplate;
    }

    @Override
    public AbstractShopTemplate getShopTemplate() {
        if (mCachedShopTemplate == null) {
            int shopTypeName = mAppConfigStorage.appStyle().templateShopType();
            mCachedShopTemplate = TemplateFactory.createShopTemplate(shopTypeName);
        }
        return mCachedShopTemplate;
    }

    @Override
    public AbstractGalleryTemplate getGalleryTemplate() {
        if (mCachedGalleryTemplate == null) {
            int galleryTypeName = mAppConfigStorage.appStyle().templateGalleryType();
            mCachedGalleryTemplate = TemplateFactory.createGalleryTemplate(galleryTypeName);
        }
        return mCachedGalleryTemplate;
    }

    @Override
    public AbstractMenuTemplate getMenuTemplate() {
        if (mCachedMenuTemplate == null) {
            // The menu template is chosen from the menu config's MenuType instead of from the app
            // style.
            MenuType menuTypeName = mMenuConfigStorage.menuConfig().getMenuType();
            mCachedMenuTemplate = TemplateFactory.createMenuTemplate(menuTypeName);
        }
        return mCachedMenuTemplate;
    }

    @Override
    public AbstractBookingTemplate getBookingTemplate() {
        if (mCachedBookingTemplate == null) {
            int bookingTypeName = mAppConfigStorage.appStyle().templateBookingType();
            mCachedBookingTemplate = TemplateFactory.createBookingTemplate(bookingTypeName);
        }
        return mCachedBookingTemplate;
    }
    @Override
    public AbstractMainTemplate getMainTemplate() {
        if (mCachedMainTemplate == null) {
            int mainTypeName = mAppConfigStorage.appStyle().templateMainType();
            mCachedMainTemplate = TemplateFactory.createMainTemplate(mainTypeName);
        }
        return mCachedMainTemplate;
    }

    @Override
    public AbstractLoginTemplate getLoginTemplate() {
        if (mCachedLoginTemplate == null) {
            int loginTypeName = mAppConfigStorage.appStyle().templateLoginType();
            mCachedLoginTemplate = TemplateFactory.createLoginTemplate(loginTypeName);
        }
        return mCachedLoginTemplate;
    }

    @Override
    public AbstractPrivateLoginTemplate getPrivateLoginTemplate() {
        if (mCachedPrivateLoginTemplate == null) {
            // Uses the same login type code as getLoginTemplate, but a separate factory method and
            // its own cache.
            int loginTypeName = mAppConfigStorage.appStyle().templateLoginType();
            mCachedPrivateLoginTemplate = TemplateFactory.createPrivateLoginTemplate(loginTypeName);
        }
        return mCachedPrivateLoginTemplate;
    }

    @Override
    public int getBrandColor() {
        // The Integer cache keeps null for "not computed", which stays distinct from any color int
        // including 0. If the menu config has a parsed color, that color is used. If the config is
        // missing or its parsed color is null, mPrimaryColor is used instead. The result is cached
        // either way.
        if (mCachedBrandColor == null) {
            MenuConfig menuConfig = mMenuConfigStorage.menuConfig();
            Integer color = menuConfig != null ? menuConfig.parsedColor() : null;
            mCachedBrandColor = color != null ? color : mPrimaryColor;
        }
        return mCachedBrandColor;
    }

    @Override
    public List<String> getBrandColors() {
        if (mCachedBrandColors == null) {
            // A null list from the config is not kept, so the next call asks the config again.
            mCachedBrandColors = mMenuConfigStorage.menuConfig().getAppColors();
        }
        return mCachedBrandColors;
    }

    @Override
    public BrandGradient getBrandGradient() {
        if (mCachedBrandGradient == null) {
            // Reads the config through menuConfigStorage(), which returns the injected
            // mMenuConfigStorage. A null gradient is fetched again on the next call.
            mCachedBrandGradient = menuConfigStorage().menuConfig().gradient();
        }
        return mCachedBrandGradient;
    }
}
