/*
 * Supplies the "substance" look for the screens that AbstractMainTemplate describes, by overriding
 * its hooks with substance layout ids, drawables, fragments and view holders. Fragment factories
 * call each fragment's newInstance and pass ids, listeners or data through unchanged. View holder
 * factories inflate a substance layout into the given parent and hand the holder the
 * MenuController. For holders of the user's own chat messages, they also pass the click callback.
 * Button and view backgrounds are built by the style factory functions from the brand gradient of
 * the MenuController or BaseContract. The class declares no fields, so every property getter and
 * factory returns a fresh value on each call.
 */
package com.ralvevex.app6424.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app6424.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app6424.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app6424.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app6424.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app6424.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app6424.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app6424.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app6424.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app6424.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app6424.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app6424.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app6424.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app6424.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app6424.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app6424.fragment.profile.myprofile.SubstanceMyProfileFragment
import com.ralvevex.app6424.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app6424.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app6424.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app6424.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app6424.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app6424.util.extension.android.inflate
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.stylefactory.substanceButtonStrokeBg

/**
 * Every override here is either a get() property or a function, so resource ids are read on each
 * access rather than cached in the instance.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Layout used for one tab in the category tab strip.
     */
    override val tabLayoutId: Int get() {
        return R.layout.item_my_tab_category_substance
    }

    /**
     * Replaces the whole button background with one built from the brand gradient, so any
     * background set earlier, for example in XML, is discarded.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * Builds the outlined variant from the same brand gradient. The text colour comes from a fixed
     * substance colour resource rather than the brand, so the label colour stays the same across
     * brands.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_primary_substance))
    }

    override val placeholderImage get() = R.drawable.ic_substance_placeholder

    override fun createAddonFragment(itemId: Int) = SubstanceAddonFragment.newInstance(itemId)

    /**
     * The holder gets a row view inflated from the single page section layout plus the
     * MenuController it styles itself with.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    override val itemMultiSelectionLayoutId get() = R.layout.item_multi_section_layout_substance

    override val itemTextLinkLayoutId get() = R.layout.item_section_text_link_substance

    /**
     * Sets only the end (right) compound drawable to the share selector and passes 0 for left, top
     * and bottom. That clears any drawables in those three positions. The selector resource
     * supplies the checked and unchecked look.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment() = SubstanceEventsFragment.newInstance()

    /**
     * The event id is forwarded as a Long, unchanged.
     */
    override fun createEventDetailsFragment(eventId: Long) = SubstanceEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment() = SubstanceEventCalendarFragment.newInstance()

    /**
     * Each calendar cell is inflated from the substance calendar item layout.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    override fun createEditProfileFragment() = SubstanceEditProfileFragment.newInstance()

    override fun createChatHistoryFragment() = SubstanceChatHistoryFragment.newInstance()

    /**
     * Uses the same layout as chatSearchConversationItemLayoutId below, so editing that layout
     * changes both lists.
     */
    override val conversationItemLayoutId get() = R.layout.item_substance_search_conversation

    override fun createChatSearchFragment(conversations: List<ChatConversationModel>) = SubstanceChatSearchFragment.newInstance(conversations)

    override fun createChatRoomFragment(conversationData: ChatConversationData) = SubstanceChatRoomFragment.newInstance(conversationData)

    /**
     * Messages from other people are tinted with the plain brand colour, not a fixed template
     * colour.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.brandColor
    }

    /**
     * isMineMsg is not consulted, so the photo is shown for both own and others' messages. The
     * safe call makes a null photo view a no-op.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(true)
    }

    /**
     * Holders for the user's own messages receive the MessagesActionCallback, while the "somebody"
     * holders below are built without it.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance),
                menuController, onMessageItemClicked)
    }

    override val chatRoomSomebodyMessageLayoutId get() = R.layout.item_somebody_message_substance

    /**
     * All four group positions (top, middle, single, bottom) of own messages map to one drawable,
     * so consecutive bubbles look identical whatever their place in a run.
     */
    override val chatRoomMineTopBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    override val chatRoomMineMiddleBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    override val chatRoomMineSingleBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    override val chatRoomMineBottomBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    /**
     * Likewise, other people's bubbles use a single drawable for every group position.
     */
    override val chatRoomOtherTopBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomOtherMiddleBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomOtherSingleBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomOtherBottomBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomAttachmentIcon get() = R.drawable.ic_attachment_subsance

    override val chatRoomMicroIcon get() = R.drawable.ic_microphone_substance

    /**
     * Layout for the date separator rows in the chat room list.
     */
    override val chatRoomDateLayoutId get() = R.layout.item_chat_date_substance

    /**
     * Resources.getDimension converts the dimen resource to pixels for the current display density
     * and returns a Float. For example, 8dp on a density 2.0 screen yields 16f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context) = context.resources
            .getDimension(R.dimen.chat_room_message_corner_radius_substance)

    /**
     * Own image messages get the click callback, matching the other "my" holders.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance),
                menuController, onMessageItemClicked)
    }

    /**
     * Incoming image holder, built without a click callback.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController,
                                                          parent: ViewGroup): SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent
                .inflate(R.layout.item_somebody_single_image_message_substance), menuController)
    }

    /**
     * Audio follows the same own-versus-incoming split, each with its own substance layout.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
                                                          parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent
                .inflate(R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    /**
     * Location messages sent by the user, inflated from the own location layout with the callback
     * attached.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance),
                menuController, onMessageItemClicked)
    }

    /**
     * Incoming location messages use their own layout and get only the MenuController.
     */
    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
                                                       parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent
                .inflate(R.layout.item_somebody_location_message_substance), menuController)
    }

    /**
     * Own video messages, with the callback for message actions.
     */
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance),
                menuController, onMessageItemClicked)
    }

    /**
     * Incoming video messages, built without a callback.
     */
    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController,
                                                    parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance),
                menuController)
    }

    /**
     * Own file attachments, constructed like the other "my" holders.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance),
                menuController, onMessageItemClicked)
    }

    /**
     * Incoming file attachments, built without a callback.
     */
    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
                                                         parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance),
                menuController)
    }

    /**
     * The chat input box reuses the edit-profile EditText background drawable.
     */
    override val chatRoomMessageEditTextBackground get() = R.drawable.background_profile_edit_edittext_substance

    /**
     * Same layout id as conversationItemLayoutId.
     */
    override val chatSearchConversationItemLayoutId get() = R.layout.item_substance_search_conversation


    override val chatSearchUserItemLayoutId get() = R.layout.item_search_user_substance

    /**
     * Layout for the delimiter rows between groups in chat search results.
     */
    override val chatSearchDelimiterLayoutId get() = R.layout.item_chat_search_delimeter_substance

    /**
     * The app id is passed straight to the about-us fragment.
     */
    override fun createAboutUsFragment(appId: Int) = SubstanceAboutUsFragment.newInstance(appId)

    /**
     * Layout used for the app data block shown with about-us information.
     */
    override val appDataLayoutId get() = R.layout.item_substance_about_data

    /**
     * Dialog that collects the user's name and phone.
     */
    override fun createUserNamePhonePopup() = SubstanceUserDataInputDialog.newInstance()

    /**
     * The listener is handed to the fragment so it can report a finished login.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment() = SubstanceForgotPasswordFragment.newInstance()

    /**
     * Returns the shared WebSocialLoginFragment class instead of a substance-prefixed one,
     * forwarding the same completion listener.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment() = SubstanceLoginDialogFragment.newInstance()

    /**
     * Unlike initButton, the gradient comes from BaseContract instead of MenuController. It is
     * drawn top-left to bottom-right, and background_social_login is passed as a further argument
     * to the style factory.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.background = substanceButtonBg(view.resources, baseContract.brandGradient, GradientDrawable.Orientation.TL_BR,
                R.drawable.background_social_login)
    }

    /**
     * focusTab is forwarded unchanged to pick the tab that gets focus when the profile opens.
     */
    override fun createMyProfileFragment(focusTab: Int) = SubstanceMyProfileFragment.newInstance(focusTab)

    /**
     * Fragment layout used for the user's own feed list.
     */
    override val myFeedListFragmentLayoutId get() = R.layout.fragment_profile_feed_layout_substance

    /**
     * The user id selects which profile the fragment shows.
     */
    override fun createUserProfileFragment(userId: Int) = SubstanceUserProfileFragment.newInstance(userId)

    /**
     * The feed list uses the substance-specific divider drawable, while the wish list below uses
     * the shared profile divider.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /**
     * The parameters come in the order parent then MenuController, the reverse of the chat holder
     * factories above.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup,
                                                     menuController: MenuController): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance), menuController)
    }

    /**
     * The purchase id is forwarded unchanged to the detail fragment.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int) = SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * Each product row inside a purchase detail is inflated from its own substance layout.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
                                                              menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance),
                menuController)
    }

    /**
     * Appointment history rows, built the same way as purchase rows.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup,
                                                          menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    /**
     * The appointment id is forwarded unchanged to the detail fragment.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int) = SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)

    /**
     * Fragment layout used for the wish list screen.
     */
    override val myWishListFragmentLayoutId get() = R.layout.fragment_my_wish_substance

    /**
     * The declared return type is nullable, but this template always returns a decorator.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))
    }

    /**
     * Wish list rows inflated from the substance wish item layout.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }

    /**
     * Layout for one ingredient line under a purchased product.
     */
    override val purchaseInfoProductIngredientLayoutId get() = R.layout.item_purchase_info_ingredient_substance

    /**
     * The purchase list and appointments list share one fragment layout, so changes to it affect
     * both screens.
     */
    override val myPurchaseListFragmentLayoutId get() = R.layout.fragment_history_recycler_layout_substance

    override val myAppointmentsListFragmentLayoutId get() = R.layout.fragment_history_recycler_layout_substance

    /**
     * Layout for a service line in appointment details.
     */
    override val myAppointmentInfoServiceItemLayoutId get() = R.layout.item_my_appointment_info_service_substance

    /**
     * Layout for a staff line in appointment details; it is separate from the service layout.
     */
    override val myAppointmentInfoStaffItemLayoutId get() = R.layout.item_my_appointment_info_staff_substance

    /**
     * Layout for one schedule entry.
     */
    override val scheduleLayoutId get() = R.layout.item_substance_schedule

    /**
     * categoryType is ignored, and -1 is returned for every category.
     */
    override fun getTabIcon(categoryType: Int) = -1
}
