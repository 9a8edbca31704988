/*
 * Routes every navigation request of the menu activity: drawer picks, notification intents and
 * in-app calls become fragment transactions in R.id.fragment_container or launches of full-screen
 * activities. Subclasses decide how a fragment is placed through the abstract replace, add,
 * transition and drawer-open methods, and they can commit through the execute helpers at the
 * bottom. Two pieces of state tie the flow together. pendingFragmentRunnable holds a transaction
 * that must wait for the drawer to close, and onMenuClosed runs it. Every back-stack change calls
 * updateMenuState, which switches the action bar's drawer mode to match the fragment now on top.
 */
package com.ralvevex.app6424.activity.menu.navigationcontroller

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.transition.Fade
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.FullscreenImageActivity
import com.ralvevex.app6424.activity.FullscreenImageGalleryActivity
import com.ralvevex.app6424.activity.FullscreenVideoPlayerActivity
import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.activity.menu.NavigationController
import com.ralvevex.app6424.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app6424.component.notification.NotificationIds
import com.ralvevex.app6424.fragment.PdfViewFragment
import com.ralvevex.app6424.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app6424.fragment.account.MyAccountFragment
import com.ralvevex.app6424.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app6424.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app6424.fragment.addon.BaseAddonFragment
import com.ralvevex.app6424.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app6424.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app6424.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app6424.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app6424.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app6424.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app6424.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app6424.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app6424.fragment.comments.BaseCommentsFragment
import com.ralvevex.app6424.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app6424.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app6424.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app6424.fragment.events.list.BaseEventsFragment
import com.ralvevex.app6424.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app6424.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app6424.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app6424.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app6424.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app6424.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app6424.fragment.gallery.pager.GalleryPagerFragment
import com.ralvevex.app6424.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app6424.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app6424.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app6424.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app6424.fragment.shop.WebPaymentFragment
import com.ralvevex.app6424.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app6424.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app6424.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app6424.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app6424.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app6424.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app6424.model.account.User
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.model.chat.ChatInitialMessage
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel
import com.ralvevex.app6424.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.model.shop.productdetails.Description
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.CookiesHelper
import com.ralvevex.app6424.util.TagCompareUtils
import com.ralvevex.app6424.util.listener.OnBackPressListener
import com.ralvevex.app6424.view.animation.DetailsTransition
import com.ralvevex.app6424.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * The same activity is passed in as MenuActivity and also used as menuController. The class
 * implements OnMenuClosedListener so that onMenuClosed can run a transaction that was held back
 * while the drawer was closing.
 */
abstract class BaseNavigationController(val activity: MenuActivity,
                                        val drawer: DrawerLayout)
    : NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {

    /**
     * This is the same object as activity, seen through the MenuController interface; the cast in
     * init relies on that and cannot fail.
     */
    protected val menuController: MenuController = activity
    /**
     * Every lookup and commit in this class goes through this one manager, and the only container
     * used is R.id.fragment_container.
     */
    internal val fragmentManager: FragmentManager = activity.supportFragmentManager
    /**
     * This stays null until a subclass assigns it. updateMenuState calls it through ?., so
     * back-stack changes before then leave the action bar alone.
     */
    internal var actionBarController: BaseActionBarController? = null

    /**
     * This is a fragment transaction held back until the drawer has closed. onMenuClosed runs it
     * once and then sets it back to null. getDrawerRunnables wraps it so that popups are checked
     * only after it commits.
     */
    internal var pendingFragmentRunnable: Runnable? = null

    init {
        // Because it is registered at construction, the first transaction already triggers
        // updateMenuState.
        fragmentManager.addOnBackStackChangedListener(this)
        (menuController as MenuActivity).popupService.updatePopups(menuController.appConfigStorage().appPopups())
    }

    /**
     * Posts UpdateMenuAdapterEvent only when the top fragment is not the chat history, chat search
     * or chat room screen. For example, a message that arrives while the news feed is shown posts
     * the event; one that arrives inside a chat room does not.
     */
    fun onChatMessageReceived() {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment !is BaseChatHistoryFragment
                && currentFragment !is BaseChatSearchFragment
                && currentFragment !is BaseChatRoomFragment) {
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only when a chat room is on top. It removes the conversation from the unread set and
     * then asks the menu adapter to refresh. If any other fragment is current, the unread entry is
     * kept.
     */
    fun onChatRoomOpened(conversationId: String) {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is BaseChatRoomFragment) {
            menuController.getUnreadMessagesConfig().removeUnreadChat(conversationId)
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * A null intent, or one without extras, is ignored. A missing type extra reads as -1, which
     * sends the intent to action-based handling. data and id are only logged, never used for
     * routing.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent != null && intent.extras != null) {
            val extras = intent.extras!!
            val type = extras.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
            val data = extras.getString(NOTIFICATION_DATA)
            val id = extras.getString(NOTIFICATION_ID)
            Timber.d("handleNotificationIntent, type<%d>, data<%s>, id<%s>", type, data, id)
            // For example, type CHANGE_PURCHASE_STATUS_TO_DELIVERED calls goMyPurchases, and
            // CANCEL_BOOKING calls goMyBookings. Types with no branch fall through to else and do
            // nothing.
            when (type) {
                NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED -> goMyPurchases()
                NotificationIds.REMINDER_FOR_BOOKING,
                NotificationIds.CANCEL_BOOKING,
                NotificationIds.COMPLETED_BOOKING,
                NotificationIds.NEW_BOOKING_BY_ADMIN -> goMyBookings()
                // A new-feed notification is only logged and opens no screen.
                NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER -> Timber.tag(TAG).v("NEW_FEED_BY_ADMIN_OR_SUPER")
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Only the chat-notification action navigates. Every other action is logged and leaves the
     * screen unchanged.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.tag(TAG).v("ACTION_CHAT_NOTIFICATION_OPENED")
                // Precondition: the intent must carry a ChatMessage under this key. The
                // conversation is rebuilt from that message and opened as an existing room.
                val message = intent.getSerializableExtra("CHAT_MESSAGE_EXTRA") as ChatMessage
                goExistedChatRoom(ChatConversationModel.fromMessage(message))
            }
            else -> Timber.tag(TAG).v("handleNotificationIntent, action " + intent.action)
        }
    }

    /**
     * If the top fragment's tag matches one of the listed account, profile, chat, booking or
     * event-calendar screens, that fragment is popped, and then the login or sign-in screen is
     * opened. A fragment without a tag is compared as "".
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment != null) {
            val tag = currentFragment.tag
            if (TagCompareUtils.compareTag(tag ?: "",
                    MyAccountFragment.TAG,
                    BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG,
                    BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG,
                    BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG,
                    BaseEventCalendarFragment.TAG)) {
                // Only one entry is popped. popBackStack is queued before goLoginSignIn commits
                // its replace, so the account screen is placed on the entry below the removed one.
                fragmentManager.popBackStack()
            }
        }
        goLoginSignIn()
    }

    /**
     * Runs on every push and every pop, so the drawer toggle follows whichever fragment ends up on
     * top.
     */
    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Only fragments that implement OnDrawerOptionEnabled change anything. For any other fragment,
     * the action bar mode and the options menu stay as they were.
     */
    fun updateMenuState() {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (currentFragment.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            // Rebuilds the options menu for the fragment now on top once the drawer mode has been
            // set.
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * The popup check runs when the returned runnable opens its section. Types 9 and anything
     * outside 0..8 or 10 return null. Each fragment is only created when the returned runnable
     * runs.
     */
    override fun getDrawerRunnables(type: Int, itemId: Int, addToBackStack: Boolean): Runnable? {
        var runnable: Runnable? = null
        // Each branch only builds a closure; the fragment is created when that closure runs. Every
        // branch captures addToBackStack, and only ADDONS uses itemId.
        when (type) {
            NavigationItem.MenuType.FEED -> runnable = Runnable {
                val feedFragment = menuController.getFeedTemplate().createFeedFragment()
                openDrawerFragment(feedFragment, addToBackStack, BaseNewsFeedFragment.TAG)
            }

            NavigationItem.MenuType.SHOP -> runnable = Runnable {
                val categoriesFragment = menuController.getShopTemplate().createCategoriesFragment()
                openDrawerFragment(categoriesFragment, addToBackStack, BaseShopCategoriesFragment.TAG)
            }

            NavigationItem.MenuType.MY_ACCOUNT -> runnable = Runnable {
                val fragment = menuController.getMainTemplate().createMyProfileFragment()
                openDrawerFragment(fragment, addToBackStack, BaseMyProfileFragment.TAG)
            }

            NavigationItem.MenuType.ABOUT -> runnable = Runnable {
                val aboutUsFragment = menuController.getMainTemplate().createAboutUsFragment(menuController.appId())
                openDrawerFragment(aboutUsFragment, addToBackStack, BaseAboutUsFragment.TAG)
            }

            // appSettings is read when the runnable runs, not when it is built, so a settings
            // change in between is honoured.
            NavigationItem.MenuType.GALLERY -> runnable = Runnable {
                val appSettings = menuController.appConfigStorage().appSettings()
                if (appSettings.isAlbumsOnlyShown) {
                    val albumsFragment = menuController.getGalleryTemplate().getGalleryAlbumsFragment()
                    openDrawerFragment(albumsFragment, addToBackStack, BaseGalleryAlbumsFragment.TAG)
                } else {
                    // Passing null gives a files fragment that is not tied to any album, unlike
                    // goGalleryAlbum.
                    val filesFragment = menuController.getGalleryTemplate().createGalleryFilesFragment(null)
                    openDrawerFragment(filesFragment, addToBackStack, BaseGalleryFilesFragment.TAG)
                }
            }

            NavigationItem.MenuType.CHAT -> runnable = Runnable {
                val historyFragment = menuController.getMainTemplate().createChatHistoryFragment()
                openDrawerFragment(historyFragment, addToBackStack, BaseChatHistoryFragment.TAG)
            }

            // Settings are built directly through MySettingsFragment.newInstance, not through a
            // template.
            NavigationItem.MenuType.MY_SETTINGS -> runnable = Runnable {
                val mySettingsFragment = MySettingsFragment.newInstance()
                openDrawerFragment(mySettingsFragment, addToBackStack, MySettingsFragment.TAG)
            }

            NavigationItem.MenuType.BOOKING -> runnable = Runnable {
                val fragment = menuController.getBookingTemplate().createCategoryFragment()
                openDrawerFragment(fragment, addToBackStack, BaseBookingCategoryFragment.TAG)
            }
            NavigationItem.MenuType.EVENTS -> runnable = Runnable {
                val fragment = menuController.getMainTemplate().createEventsFragment()
                openDrawerFragment(fragment, addToBackStack, BaseEventsFragment.TAG)
            }
            NavigationItem.MenuType.ADDONS -> runnable = Runnable {
                // itemId picks which addon the fragment shows; no other menu type reads it.
                val fragment = menuController.getMainTemplate().createAddonFragment(itemId)
                openDrawerFragment(fragment, addToBackStack, BaseAddonFragment.TAG)
            }
            else -> {
                // do nothing
            }
        }
        // The screen left behind cancels popups as its view goes, so the section's popups are checked
        // once its fragment has taken that screen's place: after the drawer closes, or at once.
        val open = runnable ?: return null
        // The popup check is keyed by the menu type, so each section checks its own popups.
        val checkPopups = Runnable { menuController.getPopupService().runPopupIfNeed(type) }
        // After open.run(), if openDrawerFragment committed at once, pendingFragmentRunnable is
        // null and popups are checked right away. If it stored a deferred transaction, that
        // transaction is wrapped so that onMenuClosed runs the replace first and then the popup
        // check.
        return Runnable {
            open.run()
            val replace = pendingFragmentRunnable ?: return@Runnable checkPopups.run()
            pendingFragmentRunnable = Runnable {
                replace.run()
                // Applies the queued transaction synchronously, so the new fragment is already in
                // the container when checkPopups runs.
                fragmentManager.executePendingTransactions()
                checkPopups.run()
            }
        }
    }

    /**
     * The subclass decides how a section fragment is placed. It may commit now or leave a Runnable
     * in pendingFragmentRunnable for onMenuClosed.
     */
    protected abstract fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String)

    /**
     * Reached from purchase-status notifications. It pushes the my-profile fragment created with
     * argument 1.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        val fragment = menuController.getMainTemplate().createMyProfileFragment(1)
        replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
    }

    /**
     * Reached from booking notifications. It pushes the my-profile fragment created with argument
     * 2, under the same tag as goMyPurchases.
     */
    private fun goMyBookings() {
        Timber.d("goMyBookings")
        val fragment = menuController.getMainTemplate().createMyProfileFragment(2)
        replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
    }

    /**
     * The fragment receives the cart contents as they are at the moment of the call.
     */
    override fun goMyCart() {
        Timber.d("goMyCart")
        val cartList = menuController.getProductCartManager().cart()
        val cartFragment = menuController.getShopTemplate().createCartFragment(cartList)
        replaceFragment(cartFragment, true, BaseCartFragment.TAG, true)
    }

    /**
     * Does nothing unless the activity is RESUMED. Otherwise it queues one pop per back-stack
     * entry; for example, 3 entries give 3 pops, leaving only the fragment that was committed
     * without a back-stack entry.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        activity.invalidateOptionsMenu()
        val entryCount = fragmentManager.backStackEntryCount
        for (i in 0 until entryCount) {
            fragmentManager.popBackStack()
        }
    }

    /**
     * Pushes a PDF viewer for the given file name and title.
     */
    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName " + pdfFileName)
        val fragment = PdfViewFragment.newInstance(pdfFileName, title)
        replaceFragment(fragment, true, PdfViewFragment.TAG, true)
    }

    /**
     * With loggedUserId 7, profileId 7 opens the user's own profile and profileId 8 opens another
     * user's profile. When myId is null, every id opens the other-user profile.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId " + profileId + ", myId " + myId)
        if (myId != null && profileId == myId) {
            val myProfileFragment = menuController.getMainTemplate().createMyProfileFragment()
            replaceFragment(myProfileFragment, true, BaseMyProfileFragment.TAG, true)
        } else {
            val userProfileFragment = menuController.getMainTemplate().createUserProfileFragment(profileId)
            replaceFragment(userProfileFragment, true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Makes the same own-or-other choice as goProfile, but animates the tapped photo as a shared
     * element using the transition name from resources.
     */
    override fun goProfileWithTransition(profileId: Int, userPhoto: ImageView) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId " + profileId + ", myId " + myId)
        if (myId != null && profileId == myId) {
            val myProfileFragment = menuController.getMainTemplate().createMyProfileFragment()
            replaceFragmentWithTransition(myProfileFragment, BaseMyProfileFragment.TAG, userPhoto,
                    activity.getString(R.string.transition_name_user_photo_image))
        } else {
            val userProfileFragment = menuController.getMainTemplate().createUserProfileFragment(profileId)
            replaceFragmentWithTransition(userProfileFragment, BaseUserProfileFragment.TAG, userPhoto,
                    activity.getString(R.string.transition_name_user_photo_image))
        }
    }

    abstract fun initActionBar(toolbar: Toolbar)

    /**
     * checkIfExist is passed through to the subclass. Every caller here passes true except
     * goProductDetails.
     */
    protected abstract fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean)

    protected abstract fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String)

    /**
     * The subclass may pass this to executeReplaceFragmentWithTransition, which always adds the
     * fragment to the back stack.
     */
    protected abstract fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View, transitionName: String)

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        val editProfileFragment = menuController.getMainTemplate().createEditProfileFragment()
        replaceFragment(editProfileFragment, true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        val changePasswordFragment = SubstanceChangePasswordFragment.newInstance()
        replaceFragment(changePasswordFragment, true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * Opens the account screen in its edit-profile variant, under MyAccountFragment.TAG.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        val loginFragment = MyAccountFragment.newEditProfileInstance()
        replaceFragment(loginFragment, true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        val mySettingsFragment = MySettingsFragment.newInstance()
        replaceFragment(mySettingsFragment, true, MySettingsFragment.TAG, true)
    }

    /**
     * Opens the account screen in its settings variant, under the same MyAccountFragment.TAG.
     */
    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        val loginFragment = MyAccountFragment.newMySettingsInstance()
        replaceFragment(loginFragment, true, MyAccountFragment.TAG, true)
    }

    /**
     * If a token exists, the session is logged out first and then the login variant opens. With no
     * token, the sign-in variant opens. Both use MyAccountFragment.TAG.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        val accountManager = menuController.accountManager
        if (accountManager.isTokenExist()) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            val loginFragment = MyAccountFragment.newLoginInstance()
            replaceFragment(loginFragment, true, MyAccountFragment.TAG, true)
        } else {
            val signInFragment = MyAccountFragment.newSignInInstance()
            replaceFragment(signInFragment, true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Clears the activity's cookies and asks the controller to unregister the device token. It
     * does not change the screen itself.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        CookiesHelper.clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        val feedTemplate = menuController.getFeedTemplate()
        val newPostFragment = feedTemplate.createNewPostFragment()
        replaceFragment(newPostFragment, true, BlueberryNewPostFragment.TAG, true)
    }

    /**
     * Editing reuses the new-post tag, so a new post and an edit share one tag.
     */
    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed " + feed)
        val feedTemplate = menuController.getFeedTemplate()
        val editPostFragment = feedTemplate.createEditPostFragment(feed)
        replaceFragment(editPostFragment, true, BlueberryNewPostFragment.TAG, true)
    }

    /**
     * Feed comments use BlueberryCommentsFragment.TAG, while gallery comments below use
     * BaseCommentsFragment.TAG.
     */
    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel " + feedModel)
        val feedTemplate = menuController.getFeedTemplate()
        val commentsFragment = feedTemplate.createCommentsFragment(feedModel)
        replaceFragment(commentsFragment, true, BlueberryCommentsFragment.TAG, true)
    }

    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem " + galleryItem)
        val galleryTemplate = menuController.getGalleryTemplate()
        val commentsFragment = galleryTemplate.createCommentsFragment(galleryItem)
        replaceFragment(commentsFragment, true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")

        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId " + feedId)
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    /**
     * Starts prefetching the image before the full-screen activity opens; imageName is passed on
     * even when null.
     */
    override fun goImageFullScreen(sharedImage: ImageView?, imageName: String?) {
        Timber.d("goImageFullScreen, imageName " + imageName)
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.show(activity, sharedImage, imageName)
    }

    /**
     * Prefetches the preview image, then starts the player with both the image and the video name.
     */
    override fun goVideoFullScreen(sharedImage: ImageView?, imageName: String?, videoName: String?) {
        Timber.d("goVideoFullScreen, imageName " + imageName + ", videoName " + videoName)
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category that has subcategories opens a categories fragment tagged TAG plus its id; for
     * example, id 12 gives TAG + "12", so each nesting level gets its own tag. A null category, or
     * one without subcategories, opens a product list, and the list receives the category,
     * possibly null.
     */
    override fun goShopCategory(category: ShopCategoryModel?) {
        Timber.d("goShopCategory, $category")
        val parentCategory = category?.takeIf { it.isAnySubCategory }
        if (parentCategory != null) {
            val categoriesFragment = menuController.getShopTemplate().createCategoriesFragment(parentCategory)
            replaceFragment(categoriesFragment, true, BaseShopCategoriesFragment.TAG + parentCategory.id, true)
        } else {
            val productListFragment = menuController.getShopTemplate().createProductListFragment(category)
            replaceFragment(productListFragment, true, BaseProductListFragment.TAG, true)
        }
    }

    /**
     * Opens the top-level categories with no parent, under the plain tag.
     */
    override fun goShopCategory() {
        val categoriesFragment = menuController.getShopTemplate().createCategoriesFragment()
        replaceFragment(categoriesFragment, true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: ArrayList<Description>) {
        val aboutProductFragment = menuController.getShopTemplate().createAboutProductFragment(aboutProductModelList)
        replaceFragment(aboutProductFragment, true, BaseAboutProductFragment.TAG, true)
    }

    /**
     * Opens a separate activity at the given position, with the tapped image as the shared
     * element.
     */
    override fun goFullScreenGallery(sharedImage: ImageView, files: ArrayList<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        FullscreenImageGalleryActivity.show(activity, sharedImage, files, position)
    }

    /**
     * This is the only navigation here that passes checkIfExist = false to replaceFragment.
     */
    override fun goProductDetails(id: Int) {
        val productDetailsFragment = menuController.getShopTemplate().createProductDetailsFragment(id)
        replaceFragment(productDetailsFragment, true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        val subProductsFragment = menuController.getShopTemplate().createIngredientsListFragment(product)
        replaceFragment(subProductsFragment, true, BlueberryIngredientsListFragment.TAG, true)
    }

    /**
     * Like goMyCart, it hands over the cart as it is at call time.
     */
    override fun goFinalize() {
        Timber.d("goFinalize")
        val cartList = menuController.getProductCartManager().cart()
        val finalizeFragment = menuController.getShopTemplate().createFinalizePurchaseFragment(cartList)
        replaceFragment(finalizeFragment, true, BaseFinalizePurchaseFragment.TAG, true)
    }

    /**
     * fromShop is passed through to the payment fragment unchanged.
     */
    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    /**
     * The pager opens at the given position within items.
     */
    override fun goGalleryItem(items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        replaceFragment(GalleryPagerFragment.newInstance(items, position), true, GalleryPagerFragment.TAG, true)
    }

    /**
     * Delegates with a null initial message, so the room opens with nothing pre-filled.
     */
    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        // The support room's title comes from the SUPPORT string resource.
        val conversationData = ChatConversationData.withAdmin(activity.getString(R.string.SUPPORT), initialMessage)
        val fragment = menuController.getMainTemplate().createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch(conversations: List<ChatConversationModel>) {
        Timber.d("goChatSearch")
        val searchFragment = menuController.getMainTemplate().createChatSearchFragment(conversations)
        replaceFragment(searchFragment, true, BaseChatSearchFragment.TAG, true)
    }

    /**
     * Both goInitialChatRoom overloads build a new conversation with the user and share the chat
     * room tag.
     */
    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val conversationData = ChatConversationData.initialWithUser(user)
        val fragment = menuController.getMainTemplate().createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        val conversationData = ChatConversationData.initialWithUser(user)
        val fragment = menuController.getMainTemplate().createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    /**
     * Reached both from chat notifications and from in-app calls.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        val conversationData = ChatConversationData.existedWithUser(conversation, "Support")
        val fragment = menuController.getMainTemplate().createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(appointmentId: Int) {
        Timber.d("goAppointmentInfo, $appointmentId")
        val appointmentInfoFragment = menuController.getMainTemplate().createMyAppointmentInfoFragment(appointmentId)
        replaceFragment(appointmentInfoFragment, true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        val purchaseInfoFragment = menuController.getMainTemplate().createMyPurchaseInfoFragment(id)
        replaceFragment(purchaseInfoFragment, true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    /**
     * Precondition: eventId must not be null. The !! on the log line throws before any fragment is
     * created.
     */
    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = " + eventId!!)
        val fragment = menuController.getMainTemplate().createEventDetailsFragment(eventId)
        replaceFragment(fragment, true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        val calendarFragment = menuController.getMainTemplate().createEventCalendarFragment()
        replaceFragment(calendarFragment, true, BaseEventCalendarFragment.TAG, true)
    }

    /**
     * The counter goes up on every call, even after the app has been rated. The dialog shows only
     * when the app is not yet rated and the counter has reached its threshold.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val config = menuController.marketingPopupConfig
        config.incrementTillRateCounter()
        if (config.isRated().not() && config.isCounterForRateReached) {
            RateDialogHelper(activity, config, menuController.brandColor).show()
        }
    }

    /**
     * The booking flow runs categories, services, calendar and then confirm; each step is pushed
     * onto the back stack.
     */
    override fun goBookingServices(categoryId: Int) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        val fragment = menuController.getBookingTemplate().createServicesFragment(categoryId)
        replaceFragment(fragment, true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        val fragment = menuController.getBookingTemplate().createCalendarFragment(serviceId, additionalServiceIds)
        replaceFragment(fragment, true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        val fragment = menuController.getBookingTemplate().createConfirmationFragment(calendarItem, selectedStaffId)
        replaceFragment(fragment, true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * The Boolean result of onBackPressed is discarded here.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * Runs the deferred transaction at most once per drawer close and then clears it; when nothing
     * is pending it does nothing.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        if (pendingFragmentRunnable != null) {
            pendingFragmentRunnable!!.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * replace removes whatever is in the container. commitAllowingStateLoss lets this run after
     * the activity has saved its state, but then the change can be lost if the activity is
     * restored.
     */
    internal fun executeReplaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Unlike a replace, add keeps the current fragment underneath the new one in the same
     * container.
     */
    internal fun executeAddFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Enter, exit and shared-element transitions are set only on API 21 and above. On older
     * versions this is a plain replace with the shared element recorded.
     */
    internal fun executeReplaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View,
                                                      transitionName: String) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            fragment.sharedElementEnterTransition = DetailsTransition()
            fragment.enterTransition = Fade()
            fragment.exitTransition = Fade()
            fragment.sharedElementReturnTransition = DetailsTransition()
        }
        // The view gets the same transition name that is registered in the transaction, so the
        // target fragment's view must use that name for the shared element to match.
        ViewCompat.setTransitionName(sharedView, transitionName)
        val transaction = fragmentManager.beginTransaction()
        transaction.addSharedElement(sharedView, transitionName)
        transaction.replace(R.id.fragment_container, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns true only when the top fragment implements OnBackPressListener and consumes the
     * press. Overrides must call super, and false means the press was not handled.
     */
    @CallSuper
    open fun onBackPressed(): Boolean {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        return currentFragment is OnBackPressListener && currentFragment.onBackPressed()
    }

    companion object {

        private val TAG = "BaseNavigationController"
        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        /**
         * Stands for "no type given": it is the default when the extra is missing, and it selects
         * action-based handling.
         */
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"

        /**
         * Builds the extras that handleNotificationIntent reads, using the same keys. For example,
         * type CANCEL_BOOKING with null data and id routes to goMyBookings.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val args = Bundle()
            args.putInt(NOTIFICATION_TYPE_EXTRA, type)
            args.putString(NOTIFICATION_DATA, data)
            args.putString(NOTIFICATION_ID, id)
            return args
        }
    }

}
