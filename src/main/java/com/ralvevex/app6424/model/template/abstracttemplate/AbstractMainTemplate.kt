/*
 * Declares the per-template factories and resource ids for the main app areas: chat, profiles,
 * account dialogs, events, purchase and appointment history, add-ons and about pages. Callers ask
 * a template for fragments, RecyclerView view holders, item decorations and layout or drawable ids
 * instead of hard-coding them, so swapping the template swaps what is built. Many factories take a
 * MenuController, and the view-holder factories also take the parent ViewGroup. The class holds no
 * state and no implementations.
 */
package com.ralvevex.app6424.model.template.abstracttemplate

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app6424.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app6424.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app6424.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app6424.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app6424.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app6424.fragment.addon.BaseAddonFragment
import com.ralvevex.app6424.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app6424.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app6424.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app6424.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app6424.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app6424.fragment.events.list.BaseEventsFragment
import com.ralvevex.app6424.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app6424.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app6424.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app6424.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app6424.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app6424.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app6424.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app6424.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

/**
 * Every member is abstract, so a concrete template must implement all of them, including the
 * chat-room holders and background drawables further down.
 */
abstract class AbstractMainTemplate {
    /**
     * The chat room is built from one ChatConversationData, the search screen from a list of
     * ChatConversationModel already in hand, and the history screen from no arguments.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment
    abstract fun createChatSearchFragment(conversations: List<ChatConversationModel>): BaseChatSearchFragment
    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment
    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment
    /**
     * Overrides inherit this default of 0 and Kotlin bars them from declaring their own, so a call
     * to createMyProfileFragment() with no argument always passes focusTab 0.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    /**
     * These account factories take the caller's OnLoginCompletedListener as their only argument;
     * the forgot-password factory below takes none.
     */
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment
    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment
    /**
     * The history detail factories are each keyed by a single Int id, one for an appointment and
     * one for a purchase.
     */
    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment
    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment
    abstract fun createEditProfileFragment(): BaseEditProfileFragment
    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog
    abstract fun createEventsFragment(): BaseEventsFragment
    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment
    /**
     * Event details are keyed by a Long, unlike the Int ids used by the other factories here.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment
    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment
    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    /**
     * These return Unit: implementations style the passed widgets in place, drawing on the
     * MenuController for anything they need.
     */
    abstract fun initButton(button: Button, menuController: MenuController)
    abstract fun initStrokeButton(button: Button, menuController: MenuController)
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)
    /**
     * userPhoto is nullable, so an implementation must accept null for it.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    /**
     * Takes MenuController first and parent second, while the list holder factories below take
     * parent first; named arguments keep call sites from swapping the two.
     */
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyPurchaseInfoProductViewHolder


    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyAppointmentListViewHolder

    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyPurchaseListViewHolder

    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyWishListViewHolder


    /**
     * Applies a background to an existing view; the BaseContract is passed in so the
     * implementation has the screen's contract at hand.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)

    @get:LayoutRes
    abstract val appDataLayoutId: Int

    @get:LayoutRes
    abstract val scheduleLayoutId: Int

    @get:LayoutRes
    abstract val tabLayoutId: Int

    /**
     * Maps a categoryType value to a tab icon Int; because it is a function, it can choose per
     * category rather than return one fixed id.
     */
    abstract fun getTabIcon(categoryType: Int): Int

    @get:DrawableRes
    abstract val placeholderImage: Int

    @get:LayoutRes
    abstract val itemMultiSelectionLayoutId: Int

    /**
     * The feed decoration is non-null, while getMyWishListItemDecoration at the end may return
     * null.
     */
    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    @get:LayoutRes
    abstract val chatRoomDateLayoutId: Int

    @get:LayoutRes
    abstract val chatRoomSomebodyMessageLayoutId: Int

    /**
     * This is a function rather than a property because the value is derived using the
     * MenuController passed in.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) : Int

    @get:DrawableRes
    abstract val chatRoomMicroIcon: Int

    @get:DrawableRes
    abstract val chatRoomAttachmentIcon: Int

    @get:DrawableRes
    abstract val chatRoomMessageEditTextBackground: Int

    /**
     * Takes a Context so the radius can be resolved from resources; the name gives the unit as dp.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    /* My Message Holders */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    /**
     * Holder factories for the user's own messages take a ChatRoomAdapter.MessagesActionCallback
     * in addition to the controller and parent.
     */
    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    /* Their messages */

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder

    /**
     * The other-party holder factories take only the controller and parent, so no
     * MessagesActionCallback reaches those holders through these calls.
     */
    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder


    /* Chat Room Backgrounds */
    @get:DrawableRes
    abstract val chatRoomMineTopBgDrawable: Int

    /**
     * Each side, mine and other, has a top, middle, bottom and single bubble drawable, eight ids
     * in all, and an implementation must provide every one.
     */
    @get:DrawableRes
    abstract val chatRoomMineMiddleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineBottomBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineSingleBgDrawable: Int

    /**
     * The other-side set mirrors the mine-side set above, with the same four positions.
     */
    @get:DrawableRes
    abstract val chatRoomOtherTopBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherMiddleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherBottomBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherSingleBgDrawable: Int

    /**
     * Layout ids for list rows and list screens: conversations, text links, purchase ingredients,
     * and the feed, appointments, purchases and wish list fragments.
     */
    @get:LayoutRes
    abstract val conversationItemLayoutId: Int

    @get:LayoutRes
    abstract val itemTextLinkLayoutId: Int

    @get:LayoutRes
    abstract val purchaseInfoProductIngredientLayoutId: Int

    @get:LayoutRes
    abstract val myFeedListFragmentLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentsListFragmentLayoutId: Int

    @get:LayoutRes
    abstract val myPurchaseListFragmentLayoutId: Int

    @get:LayoutRes
    abstract val myWishListFragmentLayoutId: Int

    abstract val chatSearchConversationItemLayoutId: Int

    abstract val chatSearchUserItemLayoutId: Int

    abstract val chatSearchDelimiterLayoutId: Int

    /**
     * Row layouts for the staff entries and the service entries of an appointment info screen.
     */
    @get:LayoutRes
    abstract val myAppointmentInfoStaffItemLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentInfoServiceItemLayoutId: Int

    /**
     * Nullable return: an implementation may return null, so callers have to handle a wish list
     * with no decoration.
     */
    abstract fun getMyWishListItemDecoration(context: Context) : RecyclerView.ItemDecoration?
}
