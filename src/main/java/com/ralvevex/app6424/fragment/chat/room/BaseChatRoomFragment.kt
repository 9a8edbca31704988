/*
 * Runs a chat room screen: a reverse-laid-out message list, a bottom picker for text, attachments
 * and location, and a presenter that does the network work and calls back into the view methods
 * here. onViewCreated builds the presenter and registers for EventBus. It then either asks for a
 * conversation with the admin or loads the first page. onMessagesReceived fills the adapter, sends
 * any pending initial message, posts a seen request and looks up not-sent messages. Sending locks
 * the input until a success or error callback runs clearMessage. conversationData, messageToSend,
 * editMessage and the paging fields are shared by all these paths, and subclasses supply only the
 * toolbar setup and title.
 */
package com.ralvevex.app6424.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.Location
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.model.chat.ChatCreateMessage
import com.ralvevex.app6424.model.chat.ChatInitialMessage
import com.ralvevex.app6424.model.chat.ChatIsTypingModel
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.ListItem
import com.ralvevex.app6424.model.chat.MessageStatus
import com.ralvevex.app6424.model.chat.MessageType
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app6424.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app6424.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app6424.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app6424.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app6424.model.file.AttachmentModel
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.UploadedFileModel
import com.ralvevex.app6424.recycler.RecyclerTopScrolledListener
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app6424.service.ChatService
import com.ralvevex.app6424.util.AdjustKeyboardUtil
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.ChatRoomHelper
import com.ralvevex.app6424.util.IntentUtils
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.listener.SimpleTextWatcher
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.view.ChatBottomPicker
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses must implement initToolbar and setToolbarTitle. The fragment arguments must contain
 * CHAT_CONVERSATION_DATA, because conversationData is lateinit and onViewCreated reads it right
 * away.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    protected lateinit var menuController: MenuController
    /**
     * Read from the arguments in onCreate. Its conversation id can be assigned later by
     * onMessageSentSuccess or onConversationWithAdminReceived, and its initial message is cleared
     * after being sent once.
     */
    private lateinit var conversationData: ChatConversationData

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)

    private lateinit var presenter: ChatRoomContract.Presenter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatRoomAdapter
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil
    /**
     * The last outgoing message built here. The attachment upload flow fills it later, and
     * onMessageSentError builds a retry copy from it.
     */
    private var messageToSend: ChatCreateMessage? = null
    /**
     * When non-null, the next send click edits this message instead of creating a new one;
     * clearMessage and the upload callbacks reset it to null.
     */
    private var editMessage: ChatMessage? = null
    /**
     * Adapter position handed to chatAdapter.editMessage once the edit succeeds.
     */
    private var editMessagePosition: Int = 0
    private var account: Account? = null
    private var isFragmentVisible: Boolean = false
    /**
     * Time in milliseconds of the last typing notice. Its starting value of 0 makes the first
     * keystroke pass the interval check.
     */
    private var sentIsTypingTime: Long = 0L
    /**
     * Latest page received. It stays null until the first page arrives, so isNeedToLoadMore
     * returns false before then.
     */
    private var chatMessagePaginationResponse: PaginationResponse<out ChatMessage>? = null
    /**
     * True while a further page is requested. loadMoreItems sets it, and onMessagesReceived and
     * onRefresh clear it.
     */
    private var isLoading = false
    /**
     * Both are set by isNeedToLoadMore and read by loadMoreItems to pick the id of the last
     * message in the latest page.
     */
    private var lastItemIndex = 0
    private var messageList: List<ChatMessage>? = null

    /**
     * Throttles typing notices to at most one per 3000 ms. Example: a notice at time T, then
     * keystrokes at T+1000 (gap 1000, skipped) and T+3500 (gap 3500, sent). Without a conversation
     * id nothing is sent and the time is not updated, so the first keystroke after an id is
     * assigned sends at once.
     */
    private val mSimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)

            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL) {
                if (conversationData.hasConversationId()) {
                    presenter.sendIsTyping(conversationData.conversationId())
                    sentIsTypingTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // If the key is missing, conversationData stays uninitialized and the first read in
        // onViewCreated throws.
        val args: Bundle? = arguments
        if (args != null && args.containsKey(CHAT_CONVERSATION_DATA)) {
            conversationData = args.getSerializable(CHAT_CONVERSATION_DATA) as ChatConversationData
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity is cast to MenuController. onViewCreated, the recycler, the refresh
        // layout and the picker setup all need it, and onAttach runs before them in the fragment
        // lifecycle.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Posts the current conversation id before this fragment registers on the bus.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId()))

        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()
        // Any touch on the overlay may mark messages as seen. Returning false leaves the touch
        // unconsumed, so the views beneath still get it.
        overlay.setOnTouchListener { _, _ ->
            onUserInteraction()
            false
        }
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()

        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(mSimpleTextWatcher)

        SoftKeyboardUtils.showKeyboard(activity, messageEdit)
        ChatService.tryConnect(context)

        // Registered only after the presenter and adapter exist, because the subscribers use them;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this)

        // With no conversation id and a pending admin, the presenter looks up the admin
        // conversation. Otherwise the first page is requested, and requestMessagesList only shows
        // the placeholder when there is still no id, as with a pending user id.
        if (!conversationData.hasConversationId() && conversationData.isPendingUserAdmin) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // The last argument is reverseLayout = true, so adapter position 0 is drawn at the bottom;
        // scrollToFirstItem scrolls to that position.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this@BaseChatRoomFragment))
            adapter = chatAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(context))
        }
    }

    internal abstract fun initToolbar()

    private fun initRefreshLayout() {
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseChatRoomFragment)
        }
    }

    private fun initBottomPicker() {
        bottomPicker.apply {
            setFragment(this@BaseChatRoomFragment)
            setMenuController(this@BaseChatRoomFragment.menuController)
            setOnPickerItemsClickListener(this@BaseChatRoomFragment)
        }
    }

    /**
     * Returns true only when a page exists, no request is in flight, that page is not the last
     * one, and the last visible position equals the latest page size minus one. Example: a page of
     * 20 gives lastItemIndex 19, so paging starts when position 19 is the last visible.
     * visibleItemCount holds a position, not a count, and the index comes from the latest page
     * alone, not from the adapter's total.
     */
    override fun isNeedToLoadMore(): Boolean {
        if (chatMessagePaginationResponse != null) {
            val visibleItemCount = linearLayoutManager.findLastVisibleItemPosition()
            messageList = chatMessagePaginationResponse!!.data
            lastItemIndex = messageList!!.size - 1

            return !isLoading && !chatMessagePaginationResponse!!.isLast && visibleItemCount == lastItemIndex
        }

        return false
    }

    override fun loadMoreItems() {
        // This blocks further page requests. In this class the flag is cleared by onRefresh and when
        // a page of messages arrives.
        isLoading = true
        // messageList and lastItemIndex must already be set by isNeedToLoadMore; if messageList is
        // still null, the !! throws.
        requestMessagesList(messageList!![lastItemIndex].id(), true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the bottom picker's state is saved, and it is restored in onActivityCreated when a
        // saved bundle exists.
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    override fun getPresenter(): BasePresenter? = presenter

    override fun onDestroyView() {
        // Unregisters before super so no bus event reaches the adapter after the view is gone;
        // playback is stopped as well.
        EventBus.getDefault().unregister(this)
        chatAdapter.stopPlaying()

        super.onDestroyView()
    }

    /**
     * Locks the text field and send button while a send or edit is in flight. clearMessage unlocks
     * both, and onUploadError re-enables the send button only.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        bottomPicker.setSendButtonEnable(false)
    }

    /**
     * A first message in a new conversation supplies the id. Chat registration then follows the
     * same visibility rule as onResume and onPause: unregister while visible, register while
     * hidden. Any not-sent copy is dropped before the message is added.
     */
    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()

        if (!conversationData.hasConversationId()) {
            conversationData.setConversationId(message.conversationId())
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId())
            } else {
                presenter.registerChat(conversationData.conversationId())
            }
        }

        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId())
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        // NO_POSITION clears the selection before the edited message replaces the one at the
        // stored position.
        chatAdapter.selectItem(RecyclerView.NO_POSITION)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        // A new helper is built on every start and disabled on every stop. activity!! requires the
        // fragment to be attached.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)

        with(messageEdit) {
            text.clear()
            requestFocus()
        }

        // Resetting editMessage makes the next send create a new message.
        editMessage = null
    }

    /**
     * After unlocking the input, a retry copy of messageToSend is added to the list. Its type is
     * LOCATION when a location is set, otherwise SIMPLE. account is restored in onViewCreated and
     * must be non-null here.
     */
    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()

        if (messageToSend != null) {
            val retryMessage: ChatMessage

            val accountId: Int = account!!.id()
            val messageType = if (messageToSend!!.location == null) MessageType.SIMPLE else MessageType.LOCATION

            retryMessage = messageToSend!!.createMessageToRetry(accountId, messageType)

            chatAdapter.addMessageIfNotExist(retryMessage, conversationData.conversationId())
        }
    }

    /**
     * The uploaded file is stored on the model first, because attachUploadedFilesToModel reads it
     * back to build the attachment.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        attachmentModel.setUploadedFile(uploadedFile)
        attachUploadedFilesToModel(attachmentModel)

        editMessage = null
    }

    override fun onUploadError(exception: RetrofitException, errorId: Int?, errorMsg: String) {
        Timber.d("onUploadError $errorMsg")
        showErrorToast(context!!, errorId, errorMsg)
        // Only the send button is re-enabled; onUriReceived never disabled the text field.
        bottomPicker.setSendButtonEnable(true)

        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        // Reverses the caller's list in place before the adapter gets it, so the caller sees the
        // new order too.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        // A disabled field shows grey text and cannot be clicked or focused.
        // Resources.getColor(int) is the overload that takes no theme.
        val textColor = if (isEnable) resources.getColor(android.R.color.black) else resources.getColor(R.color.edit_text_color_disabled)

        with(messageEdit) {
            setTextColor(textColor)
            setClickable(isEnable)
            setFocusable(isEnable)
            setFocusableInTouchMode(isEnable)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Visibility drives chat registration: the chat is unregistered while the fragment is on
        // screen and registered again in onPause. onMessageSentSuccess reads isFragmentVisible for
        // the same rule.
        isFragmentVisible = true
        if (conversationData.hasConversationId()) {
            presenter.unregisterChat(conversationData.conversationId())
        }
        setToolbarTitle(conversationData.title())

        SoftKeyboardUtils.setInputAdjResize(activity!!)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        isFragmentVisible = false
        if (conversationData.hasConversationId()) {
            presenter.registerChat(conversationData.conversationId())
        }

        // Stops the refresh spinner and clears its cached drawing and animation, so none is left
        // running after pause.
        refreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }

        chatAdapter.stopPlaying()

        SoftKeyboardUtils.hideKeyboard(activity)
        SoftKeyboardUtils.setInputHiddenAdjPan(activity!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the bottom picker without filtering on the request code
        // here.
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Always stops the refresh spinner first. A null messageId asks for the first page, and an id
     * continues after that message. Without a conversation id no request is made.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")

        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId()) {
            presenter.getConversationMessages(conversationData.conversationId(), messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    /**
     * If a conversation is found, its id is stored and the first page is loaded. If none is found,
     * the empty state is shown and any initial message is sent; with no id, createMessageToSend
     * then chooses initialWithAdmin.
     */
    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversation $conversation")
        if (conversation != null) {
            conversationData.setConversationId(conversation.id())
            requestMessagesList(null, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    override fun onConversationWithAdminReceivedError(errorMsg: String) {
    }

    override fun onMessagesReceivedError(errorMsg: String) {
    }

    /**
     * Clears isLoading so paging can resume, and keeps the page for isNeedToLoadMore.
     */
    override fun onMessagesReceived(paginationResponse: PaginationResponse<out ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false

        chatMessagePaginationResponse = paginationResponse

        val data: List<ChatMessage> = paginationResponse.data
        // On an empty page, the seen request and the not-sent lookup are skipped. They run only once
        // a non-empty page arrives.
        if (Utils.isEmpty(data)) {
            placeholder.showText()
            trySendInitialMessage()
        } else {
            // The page is consolidated, date-marked, added with the pagination flag and has its
            // attachments filtered, in that order, before the list scrolls.
            val messages = ChatRoomHelper.consolidateMessages(data)

            chatAdapter.updateDates(messages)
            chatAdapter.addAll(messages, isPagination)
            chatAdapter.filterMessageAttachments()

            scrollToFirstItem(isPagination)
            trySendInitialMessage()

            val listItems = chatAdapter.getListItems()
            presenter.sendSeenRequest(listItems, conversationData)

            // The not-sent lookup runs after the page is added, so restored messages join a list
            // that already holds server messages.
            presenter.tryGetNotSentMessages(conversationData.conversationId())
        }
    }

    private fun scrollToFirstItem(isPagination: Boolean) {
        // Only a first load or a refresh scrolls to position 0; a paged load keeps the current
        // scroll position.
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    /**
     * Sends the conversation's initial message at most once. It is cleared afterwards, so later
     * pages, refreshes or admin lookups do not send it again.
     */
    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        if (conversationData.initialMessage() != null) {
            sendInitialMessage(conversationData.initialMessage())
            conversationData.setInitialMessage(null)
        }
    }

    /**
     * Chooses the message kind by priority: an existing conversation id wins, then a pending user
     * id (sent as a one-item list), then a pending admin. With none of these it throws
     * IllegalStateException.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage {
        return when {
            conversationData.hasConversationId() ->
                ChatCreateMessage.conversationMessage(conversationData.conversationId(), messageText)
            conversationData.hasPendingUserId() ->
                ChatCreateMessage.initialWithClients(listOf(conversationData.pendingUserId()), messageText)
            conversationData.isPendingUserAdmin -> ChatCreateMessage.initialWithAdmin(messageText)
            else -> throw IllegalStateException("Incorrect ChatConversationData!")
        }
    }

    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")

        messageToSend = createMessageToSend(initialMessage.body())
        val attachment = initialMessage.attachment()
        // A present attachment is wrapped in a one-item list; without one, no attachment list is
        // set.
        attachment?.let {
            val attachmentList = mutableListOf<ServerAttachment>()
            attachment.let { attachmentList.add(it) }
            messageToSend?.setAttachments(attachmentList)
        }

        sendMessage(messageToSend)
    }

    /**
     * Called from onSendMessageClicked only after it has checked that editMessage is non-null. The
     * stored message's body is replaced before it goes to the presenter.
     */
    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")

        if (editMessage != null) {
            editMessage!!.setBody(messageText)
        }
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()

        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage?) {
        Timber.d("sendMessage")
        onMessageSending()

        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * Builds a single attachment. The file fields are copied only when an uploaded file exists,
     * but the type is always set. The uploading marker for messageToSend's random id is removed
     * before the message is sent.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachmentList = arrayListOf<ServerAttachment>()
        val uploadedFile = attachmentModel.uploadedFile()
        val attachment = ServerAttachment().apply {
            if (uploadedFile != null) {
                fileName = uploadedFile.fileName()
                thumbnail = uploadedFile.thumbnail()
                displayName = uploadedFile.displayName()
            }
            type = attachmentModel.type()
        }

        attachmentList.add(attachment)
        messageToSend?.setAttachments(attachmentList)

        chatAdapter.removeUploadingMessageId(messageToSend?.randomId())

        sendMessage(messageToSend)
    }

    /**
     * Sends a seen request only when there is more than one message and the last one is not SEEN
     * yet, so ordinary touches on the overlay don't send repeated requests.
     */
    private fun onUserInteraction() {
        val listItems: List<ListItem> = chatAdapter.getListItems()
        if (ChatRoomHelper.isExistMoreThenOneMessage(listItems)) {
            val lastMessage = ChatRoomHelper.getLastMessage(listItems)
            if ((lastMessage != null) && (lastMessage.status() != MessageStatus.SEEN)) {
                presenter.sendSeenRequest(listItems, conversationData)
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        // Typing notices from other conversations are ignored. The hide action is handed to
        // IS_TYPING_EXECUTOR, a companion object that every instance shares, built with the 4000
        // ms duration.
        if (isTyping.conversationId() == conversationData.conversationId()) {
            isTypingView.visibility = View.VISIBLE
            IS_TYPING_EXECUTOR.runPending(Runnable {
                isTypingView.visibility = View.GONE
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        // Ignored when the event carries no coordinates; otherwise the map opens at zoom level 17.
        event.coordinates?.let {
            IntentUtils.openMapApplication(this, DEFAULT_ZOOM_LEVEL, it.latitude, it.longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        val message = e.chatMessage()
        // Each incoming message goes to the adapter together with this room's conversation id.
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        val typingModel = e.isTypingModel()
        showIsTyping(typingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        val model = e.seenModel()
        // Seen updates go to the adapter along with this room's conversation id.
        chatAdapter.markSeenMessages(model, conversationData.conversationId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        // Retry events are only handed to the presenter to save; nothing is sent here.
        presenter.saveRetryMessage(e.retryMessage)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Clears isLoading so a refresh can also restart paging that was blocked, then loads the
        // first page again.
        isLoading = false

        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Hides the activity's own menu group on this screen.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")

        // A failed message is turned back into a create request and goes through sendMessage, so
        // the input locks as for any send.
        sendMessage(ChatCreateMessage.fromChatMessage(message))
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // Deletion is a round trip: the presenter handles the request, and the row is removed only
        // in onDeleteMessageSuccess at the same position.
        presenter.removeMessage(message, adapterPosition)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Enters edit mode: the body is copied into the text field, and the next send click routes to
     * editMessage(String).
     */
    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body())
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    /**
     * Hides the typing indicator and sends a seen request for the current list.
     */
    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        val listItems = chatAdapter.getListItems()
        presenter.sendSeenRequest(listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")

        // An empty message only shows an info toast. In edit mode the text edits the stored
        // message; otherwise a new message is created and sent.
        if (Utils.isEmpty(message)) {
            showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
        } else {
            val currentEditMessage = editMessage
            if (currentEditMessage != null) {
                editMessage(message)
                return
            }
            messageToSend = createMessageToSend(message)
            sendMessage(messageToSend)
        }
    }

    /**
     * A null uri is ignored. messageToSend gets an empty body and receives its attachment only
     * after the upload succeeds. The preview message is not added to the list here; only its
     * random id is marked as uploading.
     */
    override fun onUriReceived(resourceUri: Uri?, attachmentType: Int) {
        Timber.d("onUriReceived")
        if (resourceUri != null) {
            val attachmentModel = AttachmentModel(resourceUri, attachmentType)
            messageToSend = createMessageToSend("")
            val previewMessage = ChatRoomHelper.getMessageForPreview(messageToSend, attachmentModel,
                    MessageType.SIMPLE, null, account!!.id())
            chatAdapter.addUploadingMessageId(previewMessage.randomId())
            presenter.upload(attachmentModel)
        }
    }

    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        // A location message has an empty body, the location and an empty attachment list. Its
        // preview is added to the list at once, and it goes straight to the presenter rather than
        // through sendMessage, so the input is not locked.
        messageToSend = createMessageToSend("")
        messageToSend!!.apply {
            location = receivedLocation
            setAttachments(arrayListOf())
        }

        val previewMessage = ChatRoomHelper.getMessageForPreview(messageToSend, null,
                MessageType.LOCATION, receivedLocation, account!!.id())
        chatAdapter.add(previewMessage)

        presenter.requestSendMessage(messageToSend)
    }

    override fun isDrawerEnabled(): Boolean {
        // The drawer is always disabled on this screen.
        return false
    }

    internal abstract fun setToolbarTitle(title: String)

    companion object {
        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val args = Bundle()
            args.putSerializable(CHAT_CONVERSATION_DATA, conversationData)
            return args
        }

        val TAG: String = BaseChatRoomFragment::class.java.simpleName
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        private const val FIRST_ITEM_POSITION = 0

        // Duration in milliseconds given to IS_TYPING_EXECUTOR.
        private const val SHOW_IS_TYPING_DURATION = 4000

        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION.toLong())
        // Minimum gap in milliseconds between typing notices, checked in mSimpleTextWatcher.
        private const val TYPING_LETTER_TIME_INTERVAL = 3000

        private const val DEFAULT_ZOOM_LEVEL = 17f
    }
}
