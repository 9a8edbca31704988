/*
 * Runs a chat search screen that lists matching conversations first and then users without a
 * conversation, paging both through one presenter into one ChatSearchAdapter. Typing or
 * pull-to-refresh goes to requestConversations, which asks for the first conversation page. Each
 * success callback stores its PaginationResponse and feeds the adapter. When a conversation
 * response reports isLast, getNewUsersIfNeed sets isSearchUser and starts the user search.
 * isLoading keeps requests from overlapping, and isSearchUser chooses which stored response
 * supplies the end-of-list check and the next-page cursor.
 */
package com.ralvevex.app6424.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel
import com.ralvevex.app6424.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.AnimatedSearchView
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import java.io.Serializable
import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    protected val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    private val animatedSearch: AnimatedSearchView by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    private var isSearchUser: Boolean = false
    private var isLoading: Boolean = false
    /**
     * Assigned only in the success callbacks; isLastItem and loadMoreItems read whichever of these
     * two matches isSearchUser.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<out NewUserConversationModel>
    private lateinit var chatSearchModel: PaginationResponse<out ChatConversationModel>

    private lateinit var searchAdapter: ChatSearchAdapter
    protected lateinit var menuController: MenuController
    private lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Picks the phase by isSearchUser: the user response's isLast in the user phase, the
     * conversation response's isLast otherwise.
     */
    private fun isLastItem(): Boolean {
        return if (isSearchUser)
            newUserPaginationResponse.isLast
        else if (!isSearchUser)
            chatSearchModel.isLast
        else
            true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The activity must implement MenuController. The presenter, placeholder colour, refresh
        // colours and navigation all read it later, so it is set here before onViewCreated runs.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is built each time the view is created, with this fragment as its view.
        presenter = ChatSearchPresenter(this, menuController)
        initRecycler()
        initRefreshLayout()

        SoftKeyboardUtils.setInputAdjResize(activity)
        initAnimatedSearchView()
    }

    private fun initAnimatedSearchView() {
        animatedSearch.setVisibility(View.VISIBLE)
        // Each text change arrives in onTextChanged and starts a new conversation search.
        animatedSearch.setOnTextChangeListener(this)
        animatedSearch.open(activity)

    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // A pull-to-refresh calls onRefresh, which repeats the search for the current text.
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        linearLayoutManager = LinearLayoutManager(activity)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(linearLayoutManager)
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager, this))
        recycler.setAdapter(searchAdapter)
        // The empty-search placeholder is shown until results reach the adapter.
        placeholder.showEmptySearchResults()
    }

    // The next page is requested once the list has been scrolled to its end
    override fun isNeedToLoadMore(): Boolean {
        val lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // With 10 adapter items this holds only when position 9 is the last completely visible
        // one. isLoading is checked first, so isLastItem is not evaluated while a request is
        // running.
        return !isLoading && !isLastItem()
                && lastVisible + 1 == searchAdapter.itemCount
    }

    /**
     * Each next-page request sends the id of the last loaded item as the cursor and sets the
     * pagination flag, so the adapter takes its append path. The stored response must hold at
     * least one item, because last() throws on an empty list.
     */
    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(animatedSearch.getText(),
                    newUserPaginationResponse.data.last().id, CONVERSATION_PER_CALL, true)
        } else {
            presenter.searchConversations(animatedSearch.getText(),
                    chatSearchModel.data.last().id(), CONVERSATION_PER_CALL, true)
        }
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun requestConversations(query: String?) {
        Timber.d("requestConversations")
        // An empty query or a request already in flight only stops both loading indicators and
        // returns.
        if (Utils.isEmpty(query) || isLoading) {
            refreshLayout.setRefreshing(false)
            hideLoading()
            return
        }
        isLoading = true
        // A fresh search goes back to the conversation phase, so paging reads chatSearchModel
        // again.
        isSearchUser = false
        refreshLayout.setRefreshing(true)
        // A null cursor requests the first page. The false flag sends the results through addAll
        // instead of the pagination append.
        presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<out ChatConversationModel>,
                                             isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : " + chatSearchModel.data + " ")
        refreshLayout.setRefreshing(false)
        this.chatSearchModel = chatSearchModel
        // This order matters: updateConversationResults clears isLoading first. Otherwise
        // getNewUsersIfNeed would still see isLoading as true and would never start the user
        // search.
        updateConversationResults(chatSearchModel.data, isPagination)
        getNewUsersIfNeed(chatSearchModel)
    }

    // Once all conversations are loaded, the search continues with new users
    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<out ChatConversationModel>) {
        // Example: a 10-item conversation page with isLast true arrives, and isLoading has just
        // been cleared. The fragment sets isLoading and isSearchUser, then asks for the first user
        // page with a null cursor. That first page is flagged as pagination, so it is appended
        // after the conversations.
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            presenter.searchNewUsers(animatedSearch.getText(), null,
                    CONVERSATION_PER_CALL, true)
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        // Clearing the flag before the adapter update lets isNeedToLoadMore and getNewUsersIfNeed
        // act on this response.
        isLoading = false
        if (isPagination)
            searchAdapter.addConversationPaginationList(chatConversations)
        else
            searchAdapter.addAll(chatConversations)
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // The delimiter is added before every non-empty user batch, on both the append path and
        // the addAll path.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination)
            searchAdapter.addUserPaginationList(userConversationModels)
        else
            searchAdapter.addAll(userConversationModels)
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String) {
        refreshLayout.setRefreshing(false)
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        // Clearing isLoading lets the next text change or refresh send a request. isSearchUser is
        // left as it was.
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<out NewUserConversationModel>,
                                        isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: " + newUserConversationModel.data)
        refreshLayout.setRefreshing(false)
        // The response is stored even when it holds no users, so isLastItem still sees its isLast.
        newUserPaginationResponse = newUserConversationModel
        val newUser = newUserConversationModel.data
        if (!Utils.isEmpty(newUser))
            updateUserResults(newUser, isPagination)
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String) {
        refreshLayout.setRefreshing(false)
        // Falling back to the conversation phase makes paging read chatSearchModel again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestConversations(animatedSearch.getText())
    }

    override fun onTextChanged(text: String) {
        // Empty text becomes null, which requestConversations treats like any empty query.
        requestConversations(if (text.isEmpty()) null else text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.getNavigationController().goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.getNavigationController().goInitialChatRoom(newUserConversationModel)
    }

    companion object {

        @JvmStatic
        protected val EXISTED_CONVERSATIONS_EXTRA = "EXISTED_CONVERSATIONS_EXTRA"
        /**
         * Page size for every conversation and user request, first pages included.
         */
        protected const val CONVERSATION_PER_CALL = 10
        val TAG: String = BaseChatSearchFragment::class.java.simpleName

        @JvmStatic
        protected fun getChatSearchArgBundle(existedConversations: List<ChatConversationModel>): Bundle {
            val result = Bundle()
            // The cast throws ClassCastException unless the list given at runtime is Serializable.
            result.putSerializable(EXISTED_CONVERSATIONS_EXTRA, existedConversations as Serializable)
            return result
        }
    }
}
