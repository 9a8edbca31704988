/*
 * Supplies the Blueberry look for the main template by overriding AbstractMainTemplate. Each
 * member either returns a Blueberry fragment, RecyclerView view holder, layout id or drawable id,
 * or styles a view it is given using a brand color taken from MenuController or BaseContract. The
 * class has no fields, and every member is a plain factory call, constructor call or constant
 * getter, so results can be asked for in any order and as often as needed. Message view holders
 * follow one pattern: the row layout is inflated from the given parent and passed with the
 * MenuController to the holder's constructor. Holders for the user's own messages also receive the
 * MessagesActionCallback, while holders for other people's messages do not.
 */
package com.ralvevex.app6424.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app6424.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app6424.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app6424.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app6424.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app6424.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app6424.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app6424.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app6424.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app6424.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app6424.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app6424.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app6424.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app6424.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app6424.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app6424.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app6424.fragment.profile.myprofile.BlueberryMyProfileFragment
import com.ralvevex.app6424.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app6424.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app6424.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app6424.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app6424.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app6424.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app6424.util.ColorButtonHelper
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.android.inflate
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.stylefactory.CheckboxStyleFactory

/**
 * Holds no state; its only dependencies are the resources, factories and helpers it references, so
 * changing a returned id or class changes what every caller of that member gets.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * Gives a plain button the rounded Blueberry background, then colors it with the brand color
     * from the menu controller.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        // This runs before the helper because setBackgroundResource replaces the view's whole
        // background; if the two lines were swapped, it would wipe out any background the helper
        // had set.
        button.setBackgroundResource(R.drawable.background_round_btn)
        ColorButtonHelper.setColorSimpleButton(menuController.brandColor, button)
    }

    /**
     * Unlike initButton, this override touches neither the background nor the color of the button
     * passed in.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {

    }

    /**
     * The events list and calendar take no arguments, while the details screen gets the event id
     * passed straight through to newInstance.
     */
    override fun createEventsFragment() = BlueberryEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long) = BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment() = BlueberryEventCalendarFragment.newInstance()

    /**
     * Inflates the Blueberry calendar cell from the parent the adapter supplies and hands it, with
     * the menu controller, to the holder.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder {
        return BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)
    }

    override fun createEditProfileFragment(): BlueberryEditProfileFragment = BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment = BlueberryChatHistoryFragment.newInstance()

    /**
     * Shares its layout with chatSearchConversationItemLayoutId below, so editing
     * item_blueberry_search_conversation changes rows in both places.
     */
    override val conversationItemLayoutId get() = R.layout.item_blueberry_search_conversation

    /**
     * Passes the given conversations list to the search fragment unchanged; no filtering or
     * copying happens here.
     */
    override fun createChatSearchFragment(conversations: List<ChatConversationModel>) = BlueberryChatSearchFragment.newInstance(conversations)

    override val chatSearchDelimiterLayoutId get() = R.layout.item_chat_search_delimeter_blueberry

    override val chatSearchConversationItemLayoutId get() = R.layout.item_blueberry_search_conversation

    override val chatSearchUserItemLayoutId get() = R.layout.item_search_user_blueberry

    override fun createChatRoomFragment(conversationData: ChatConversationData) = BlueberryChatRoomFragment.newInstance(conversationData)

    /**
     * Calls the setVisible extension with isMineMsg, so the photo's visibility follows whether the
     * message is the user's own; the safe call skips a null view without any error.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * Unlike the neighbouring drawable getters, this one returns 0 rather than an R.drawable id.
     */
    override val chatRoomMessageEditTextBackground get() = 0

    /**
     * The eight message background getters below return fixed drawable ids, one for each own or
     * other message and each top, middle, bottom or single name; they are recomputed on every read
     * and choose nothing themselves.
     */
    override val chatRoomMineTopBgDrawable get() = R.drawable.chat_mine_top_msg_bg

    override val chatRoomMineMiddleBgDrawable get() = R.drawable.chat_mine_middle_msg_bg

    override val chatRoomMineBottomBgDrawable get() = R.drawable.chat_mine_bottom_msg_bg

    override val chatRoomMineSingleBgDrawable get() = R.drawable.chat_mine_single_msg_bg

    override val chatRoomOtherTopBgDrawable get() = R.drawable.chat_other_top_msg_bg

    override val chatRoomOtherMiddleBgDrawable get() = R.drawable.chat_other_middle_msg_bg

    override val chatRoomOtherBottomBgDrawable get() = R.drawable.chat_other_bottom_msg_bg

    override val chatRoomOtherSingleBgDrawable get() = R.drawable.chat_mine_single_msg_bg

    /**
     * Own text messages get the click callback so the holder can report actions on that row; the
     * other person's text messages use a layout id from chatRoomSomebodyMessageLayoutId instead of
     * a holder factory.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyMessageViewHolder {
        return BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * Resources.getDimension resolves the dimension resource to a pixel value for the current
     * display density, so the Float returned here is already scaled for the device.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)
    }

    /**
     * Inflates the own single-image row and passes the callback; the matching incoming-image
     * factory below takes no callback.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleImageMessageViewHolder {
        return BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * Incoming image rows are built from the parent and menu controller only, so they get no
     * message action callback.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleImageMessageViewHolder {
        return BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)
    }

    /**
     * The chat room icons and the date row below are also fixed resource ids that do not depend on
     * the brand color.
     */
    override val chatRoomSomebodyMessageLayoutId get() = R.layout.item_somebody_message_blueberry

    override val chatRoomMicroIcon get() = R.drawable.ic_record_mic

    override val chatRoomAttachmentIcon get() = R.drawable.ic_plus_circle

    override val chatRoomDateLayoutId get() = R.layout.item_chat_date_blueberry

    /**
     * Incoming message bubbles are always white here; the menuController argument is accepted but
     * not read.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) = Color.WHITE

    /**
     * The audio, location, video and file factories that follow each come in pairs: the own
     * variant takes the MessagesActionCallback and the incoming variant does not, and each
     * inflates its own Blueberry row layout.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleAudioMessageViewHolder {
        return BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleAudioMessageViewHolder {
        return BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)
    }

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyLocationMessageViewHolder {
        return BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodyLocationMessageViewHolder {
        return BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleVideoMessageViewHolder {
        return BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleVideoMessageViewHolder {
        return BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)
    }

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleFileMessageViewHolder {
        return BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleFileMessageViewHolder {
        return BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)
    }

    /**
     * The about-us screen is created for the given appId, which is passed on as is.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment {
        return BlueberryAboutUsFragment.newInstance(appId)
    }

    override val itemTextLinkLayoutId get() = R.layout.item_section_text_link_blueberry

    /**
     * Builds the add-on screen for one item id; item rows inside it use the layout ids and holder
     * factory defined just below.
     */
    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment {
        return BlueberryAddonFragment.newInstance(itemId)
    }

    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryItemSinglePageViewHolder {
        return BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)
    }

    override val appDataLayoutId get() = R.layout.item_blueberry_about_data

    override val itemMultiSelectionLayoutId get() = R.layout.item_multi_section_layout_blueberry

    /**
     * Places a Blueberry-styled checkbox drawable, built in the brand color, beside the
     * send-by-email text.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val checkbox = CheckboxStyleFactory.blueberryCheckbox(checkedTextView.context, menuController.brandColor)
        // The arguments are start, top, end and bottom, so the checkbox sits at the end side of
        // the text, which becomes the left side in right-to-left layouts, and keeps its intrinsic
        // size; any existing start, top and bottom drawables are cleared.
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkbox, null)
    }

    override fun createUserNamePhonePopup() = BlueberryUserDataInputDialog.newInstance()

    /**
     * Sign-up and web social login both receive the OnLoginCompletedListener so they can report a
     * finished login, while the forgot-password and login popup factories take no arguments.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            BlueberrySignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment() = BlueberryForgotPasswordFragment.newInstance()

    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment() = BlueberryLoginDialogFragment.newInstance()

    /**
     * A fixed placeholder drawable and schedule row layout, used as they are regardless of the
     * brand color.
     */
    override val placeholderImage get() = R.drawable.ic_blueberry_placeholder

    override val scheduleLayoutId get() = R.layout.item_blueberry_schedule

    /**
     * Reads the brand color from the BaseContract rather than a MenuController and lets
     * ColorFilterHelper tint the view's background shape with it.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        ColorFilterHelper.colorifyBackgroundShape(view, baseContract.brandColor)
    }

    /**
     * focusTab is forwarded unchanged to the profile fragment factory.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment {
        return BlueberryMyProfileFragment.newInstance(focusTab)
    }

    override val tabLayoutId get() = R.layout.item_my_tab_category_blueberry

    /**
     * Maps a profile tab constant to its icon; for example, BaseMyProfileFragment.TAB_WISHES gives
     * R.drawable.ic_profile_wishes. Any value other than the four listed constants throws
     * IllegalArgumentException, so adding a new tab type also means adding a branch here.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            BaseMyProfileFragment.TAB_FEEDS -> R.drawable.ic_profile_my_posts
            BaseMyProfileFragment.TAB_PURCHASES -> R.drawable.ic_profile_purchases
            BaseMyProfileFragment.TAB_APPOINTMENTS -> R.drawable.ic_profile_appointments
            BaseMyProfileFragment.TAB_WISHES -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    /**
     * Builds another user's profile screen for the given userId.
     */
    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment {
        return BlueberryUserProfileFragment.newInstance(userId)
    }

    /**
     * The feed list and the wish list both use fragment_swipable_layout_blueberry, so a change to
     * that layout affects both screens.
     */
    override val myFeedListFragmentLayoutId get() = R.layout.fragment_swipable_layout_blueberry

    /**
     * Returns a new VerticalSpaceItemDecoration on each call for the feed list, while the wish
     * list below gets no decoration at all.
     */
    override fun createMyFeedListItemDecoration(context: Context) = VerticalSpaceItemDecoration(context)

    /**
     * The purchase and appointment lists share fragment_history_recycler_layout_blueberry, so
     * editing it alters both history screens.
     */
    override val myPurchaseListFragmentLayoutId get() = R.layout.fragment_history_recycler_layout_blueberry

    /**
     * Purchase history rows are inflated from item_purchase_history_blueberry and bound through
     * the menu controller.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyPurchaseListViewHolder {
        return BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry), menuController)
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
        return BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * The product rows inside one purchase use their own holder, and their ingredients use the
     * layout id just below.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyPurchaseInfoProductViewHolder {
        return BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)
    }

    override val purchaseInfoProductIngredientLayoutId get() = R.layout.item_purchase_info_ingredient_blueberry

    override val myAppointmentsListFragmentLayoutId get() = R.layout.fragment_history_recycler_layout_blueberry

    /**
     * Appointment rows follow the same inflate-then-construct pattern as the purchase rows above.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyAppointmentListViewHolder {
        return BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
        return BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * The staff and service rows in the appointment details are given only as layout ids, not as
     * holder factories.
     */
    override val myAppointmentInfoStaffItemLayoutId get() = R.layout.item_my_appointment_info_staff_blueberry

    override val myAppointmentInfoServiceItemLayoutId get() = R.layout.item_my_appointment_info_service_blueberry

    override val myWishListFragmentLayoutId get() = R.layout.fragment_swipable_layout_blueberry

    /**
     * Returns null instead of a decoration, so the wish list has no spacing decoration from this
     * template.
     */
    override fun getMyWishListItemDecoration(context: Context) = null

    /**
     * Wish list rows are inflated from item_my_wish_blueberry and paired with the menu controller,
     * like the other history holders.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder {
        return BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)
    }
}
