/*
 * Hosts the main menu screen: it builds the navigation drawer chosen by the stored menu config,
 * opens the first navigation item on first launch, and forwards notification intents, back presses
 * and chat events to the navigation controller. It works with a MenuPresenter for locale and cart
 * state, saving the cart when state is saved and restoring it on each creation. Between onStart
 * and onStop it is registered on the default EventBus and reacts on the main thread to login,
 * logout, profile, chat, popup and block-screen events. It also serves as MenuController for
 * collaborators, exposing navigation, popups and a single pending permission request.
 */
package com.ralvevex.app6424.activity.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.BlockScreenActivity;
import com.ralvevex.app6424.activity.base.BasePresenterActivity;
import com.ralvevex.app6424.activity.menu.drawerinitializer.BaseNavigationDrawerState;
import com.ralvevex.app6424.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer;
import com.ralvevex.app6424.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer;
import com.ralvevex.app6424.activity.menu.navigationcontroller.BaseNavigationController;
import com.ralvevex.app6424.activity.menu.navigationcontroller.DrawerNavigationControllerImpl;
import com.ralvevex.app6424.activity.menu.navigationcontroller.SlidingNavigationControllerImpl;
import com.ralvevex.app6424.activity.splash.SplashActivity;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app6424.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app6424.model.eventbus.chat.ChatOpenedEvent;
import com.ralvevex.app6424.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.ralvevex.app6424.model.eventbus.event.CancelPopupsEvent;
import com.ralvevex.app6424.model.eventbus.profile.ProfileEditEvent;
import com.ralvevex.app6424.model.eventbus.profile.UserLoggedInEvent;
import com.ralvevex.app6424.model.eventbus.profile.UserLoggedOutEvent;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.model.settings.ShareConfig;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.ralvevex.app6424.push.PushServiceStarter;
import com.ralvevex.app6424.service.ChatService;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.ralvevex.app6424.util.popup.PopupService;
import com.ralvevex.app6424.view.dialog.ShareDialogHelper;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MenuActivity extends BasePresenterActivity implements MenuContract.View {

    public static final String EMPTY_STRING = "";

    /**
     * ButterKnife.bind in onCreate fills these fields through MenuActivity_ViewBinding, so they
     * are null before that call.
     */
    @BindView(R.id.menu_activity_root) DrawerLayout mDrawer;
    @BindView(R.id.drawer_container) LinearLayout mDrawerContainer;
    @BindView(R.id.fragment_container) View mFragmentContainer;

    private MenuContract.Presenter mPresenter;
    /**
     * Set by initDrawer to either the sliding or the drawer implementation. Most lifecycle and
     * event methods call it without a null check, so they rely on initDrawer having run.
     */
    private BaseNavigationController mNavigationController;

    private BaseNavigationDrawerState mDrawerState;
    private PopupService mPopupService;
    /**
     * Holds the one permission request that is waiting for its result. It is set by
     * requestPermission and cleared once the result is delivered.
     */
    private PermissionHelper mPermissionHelper;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MenuActivity.class));
    }

    /**
     * Delegates to the companion of the navigation controller, so callers can build notification
     * extras without an instance.
     */
    public static Bundle createNotificationExtras(int type, String title, String message) {
        return BaseNavigationController.Companion.createNotificationExtras(type, title, message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // The presenter is created and the locale is set before the layout is inflated and the
        // views are bound.
        mPresenter = new MenuPresenter(this);
        mPresenter.setAppLocale(getBaseContext());
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        initViewDirection();
        // With an invalid app config the screen hands over to the splash screen and returns before
        // any drawer, navigation or service setup.
        if (!appConfigStorage().isValid()) {
            SplashActivity.start(this);
            finish();
            return;
        }
        SoftKeyboardUtils.setInputHiddenAdjPan(this);
        initDrawer();
        // The first navigation item is opened, the launch intent handled and popup triggers
        // checked only on a fresh start. A recreated activity skips these steps, so the first item
        // is not opened again.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time");
            List<NavigationItem> navigationItems = menuConfigStorage().navigationItems();
            // Requires at least one navigation item; an empty list throws
            // IndexOutOfBoundsException here. The runnable for item 0 is built and run at once.
            mNavigationController.getDrawerRunnables(
                    navigationItems.get(0).type(), navigationItems.get(0).itemId(), false).run();
            mNavigationController.handleNotificationIntent(getIntent());
            getPopupService().checkAnyTrigger();
        } else {
            Timber.d("onCreate, activity recreated");
        }
        // Runs on both fresh and recreated starts and pairs with storeCart in onSaveInstanceState.
        mPresenter.restoreCart();
        initTask();
        onRegisterDeviceToken();
    }

    private void initViewDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int layoutDirection = View.LAYOUT_DIRECTION_LTR;
            // Only ar and iw switch the decor view to right-to-left; any other language, for
            // example fr, keeps left-to-right. Below API 26 the direction is left unchanged.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ||
                    Locale.getDefault().getLanguage().equalsIgnoreCase("iw")) { //iw for Hebrew
                layoutDirection = View.LAYOUT_DIRECTION_RTL;
            }
            getWindow().getDecorView().setLayoutDirection(layoutDirection);
        }
    }

    @Override
    public PopupService getPopupService() {
        // Created on first use and reused afterwards, with this activity passed as both arguments.
        if (mPopupService == null) {
            mPopupService = new PopupService(this, this);
        }
        return mPopupService;
    }

    private void initDrawer() {
        MenuConfig menuConfig = menuConfigStorage().menuConfig();
        // Without a menu config the substance drawer is used as the default.
        if (menuConfig == null) {
            initSubstanceMenu();
            return;
        }
        switch (menuConfig.getMenuType()) {
            case ESSENTIAL:
                initEssentialMenu();
                break;
            case SUBSTANCE:
                initSubstanceMenu();
                break;
        }
    }

    private void initEssentialMenu() {
        SlidingRootNav slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
                .withGravity(getMenuSlidingGravity())
                .inject();
        mNavigationController = new SlidingNavigationControllerImpl(this, mDrawer, slidingRootNav);
        mDrawerState = BlueberryNavigationDrawerInitializer.init(this, mDrawer, slidingRootNav);
    }

    private void initSubstanceMenu() {
        mNavigationController = new DrawerNavigationControllerImpl(this, mDrawer);
        mDrawerState = SubstanceNavigationDrawerInitializer.init(this, mDrawer, mDrawerContainer,
                mFragmentContainer);
    }

    private SlideGravity getMenuSlidingGravity() {
        // The sliding menu opens from the right when the layout direction of the configuration is
        // right-to-left, and from the left otherwise.
        boolean isRtlDirection = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return isRtlDirection ? SlideGravity.RIGHT : SlideGravity.LEFT;
    }

    @Override
    public void initActionBar(Toolbar toolbar) {
        mNavigationController.initActionBar(toolbar);
    }

    private void initTask() {
        Timber.d("initTask");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above only the recents color is set, and the label and icon are left
            // unset.
            setTaskDescription(new ActivityManager.TaskDescription(null, null, getBrandColor()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance, such as one from a notification, get the same
        // handling as the launch intent in onCreate.
        mNavigationController.handleNotificationIntent(intent);
    }

    @Override
    public void onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken");
        // Called from onCreate and by collaborators through MenuController. onStart also retries
        // the chat connection on every start.
        PushServiceStarter.create().start(this);
        ChatService.tryConnect(this);
    }

    @Override
    public void onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken");
        mPresenter.requestUnregisterDeviceToken(this);
        ChatService.disconnect(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState");
        // Pairs with restoreCart in onCreate.
        mPresenter.storeCart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("onStart");
        ChatService.tryConnect(this);
        // Registering here and unregistering in onStop must stay paired. EventBus throws when the
        // same subscriber registers twice, and events are received only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Each resume may schedule a delayed login-dialog check, offers the share dialog when it
        // is due, and refreshes the menu state.
        LoginPopupHelper.showLoginDialogIfNecessary(getAccountManager(), getLoginPopupConfig(),
                this, this);
        attemptShowShareDialog();
        mNavigationController.updateMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent unauthorizedEvent) {
        Timber.d("onUnauthorizedReceived");
        // Only when no account is stored does it drop the chat connection and let the navigation
        // controller handle the unauthorized state.
        if (!getAccountManager().isAccountExist()) {
            ChatService.disconnect(this);
            mNavigationController.onUnauthorizedReceived();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMenuAdapterEvent(UpdateMenuAdapterEvent menuAdapterEvent) {
        UnreadMessagesConfig unreadMessagesConfig = getUnreadMessagesConfig();
        // The unread counter is written to the drawer item at index 5.
        int chatItemPosition = 5;
        mDrawerState.updateItemCounter(chatItemPosition, unreadMessagesConfig.getUnreadCounter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPopupsEvent(CancelPopupsEvent cancelPopupsEvent) {
        // Reads the field rather than getPopupService, so no service is created just to cancel
        // popups.
        if (mPopupService != null) {
            mPopupService.cancelPreviousPopups();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReceivedEvent(ChatMessageReceivedEvent chatMessageReceivedEvent) {
        mNavigationController.onChatMessageReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatOpenedEvent(ChatOpenedEvent chatOpenedEvent) {
        mNavigationController.onChatRoomOpened(chatOpenedEvent.getConversationId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreenReceived(ShowBlockScreenEvent blockScreenEvent) {
        Timber.d("onShowBlockScreenReceived");
        // finish only marks the activity to close, so the block screen is still started from this
        // context afterwards.
        finish();
        BlockScreenActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedInReceived(UserLoggedInEvent loggedInEvent) {
        mDrawerState.refreshUserProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedOutReceived(UserLoggedOutEvent loggedOutEvent) {
        mDrawerState.refreshUserProfile();
        // In a private app a logged-out user is sent to the private login screen, and this
        // activity closes.
        if (appConfigStorage().isPrivateApp()) {
            getPrivateLoginTemplate().startPrivateLoginActivity(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEditReceived(ProfileEditEvent profileEditEvent) {
        mDrawerState.refreshUserProfile();
    }

    private void attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog");
        // Shown only when sharing has not happened and the share session has expired. Without a
        // share config, an empty string replaces the app value.
        if (!getMarketingPopupConfig().isShared() && getMarketingPopupConfig().isSessionForShareExpired()) {
            ShareConfig shareConfig = appConfigStorage().appSettings().getShareConfig();
            new ShareDialogHelper(this, getMarketingPopupConfig(), getBrandColor(),
                    shareConfig != null ? shareConfig.getApp() : "").show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        SoftKeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");
        // Default back handling runs only when the navigation controller did not consume the
        // press.
        if (!mNavigationController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            // Clearing the helper after forwarding means each stored request receives one result.
            // Later results that arrive with no pending helper are ignored.
            mPermissionHelper = null;
        }
    }

    @Override
    public NavigationController getNavigationController() {
        return mNavigationController;
    }

    @Override
    public void requestPermission(PermissionHelper permissionHelper) {
        // A new request replaces any helper still waiting, so only the latest one receives the
        // result.
        mPermissionHelper = permissionHelper;
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }
}
