/*
 * Shows a paginated news feed with pull-to-refresh, handing requests to a presenter and applying
 * its results to a feed adapter. When the view is created, the fragment registers with the
 * EventBus, builds the presenter, sets up the recycler and refresh layout, and then either
 * requests the first page or asks the presenter for pending owner edits, comment counts, incoming
 * posts and feed edits. Item actions such as like, share, edit and delete arrive as bus events and
 * are passed to the presenter or to navigation. A scroll focus tracker reports which row is
 * focused, and the fragment sends focus-reached or focus-lost payloads to that row. The isLoading
 * and isLast flags decide whether scrolling may request another page.
 */
package com.ralvevex.app6424.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.MenuRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedFocusLostEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedFocusReachedEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app6424.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app6424.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app6424.recycler.util.RecyclerScrollFocusAdapter
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    /**
     * Assigned in onViewCreated, so getPresenter or any bus handler called before then throws an
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BaseNewsFeedContract.Presenter
    /**
     * Taken from the host context in onAttach, so the host activity must implement MenuController
     * or the cast throws.
     */
    protected lateinit var menuController: MenuController
    /**
     * Read back from recycler.adapter in initFeedRecycler, so this field and the recycler hold the
     * same FeedAdapter instance.
     */
    protected lateinit var adapter: BaseFeedAdapter
    /**
     * Its focusedPosition is used by the pause and resume paths to pick the row that gets the
     * focus payload.
     */
    private lateinit var recyclerScrollFocusAdapter: RecyclerScrollFocusAdapter

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Copied from each successful response; once true, isNeedToLoadMore returns false until a
     * later response sets it back.
     */
    private var isLast: Boolean = false
    /**
     * Set when any request starts and cleared on success or error, so scrolling cannot queue a
     * second page request while one is pending.
     */
    private var isLoading: Boolean = false

    /**
     * Fallback toolbar title, used when the presenter reports no server title.
     */
    val title: String by lazy { getString(R.string.NEWS_FEED) }
    @MenuRes protected abstract fun getMenuResource(): Int

    override fun isDrawerEnabled(): Boolean = true

    override fun getPresenter(): BasePresenter = presenter

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    abstract fun setToolbarTitle(title: String?)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // called.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // Paired with the unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(this)
        // A new presenter is built on each view creation and receives this fragment as its view.
        presenter = BaseNewsFeedPresenter(this, menuController)

        placeholder.setColor(menuController.getBrandColor())

        initFeedRecycler()
        initRefreshLayout()
        // Runs last because it reads the adapter that initFeedRecycler assigns.
        loadFeedList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuResource(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.getProductCartManager()
        // The cart counter click pauses the focused row before the cart action proceeds.
        productCartManager.updateCounter(menu, menuController, View.OnClickListener {
            notifyVideoFeedViewOnPause()
        })
        super.onPrepareOptionsMenu(menu)
    }

    private fun initFeedRecycler(): RecyclerViewWithEmptyPlaceholder {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)

        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerScrollFocusAdapter = RecyclerScrollFocusAdapter()
        // Function references, so the tracker calls back into this fragment's private focus
        // handlers.
        recyclerScrollFocusAdapter.onFocusReached = ::onFocusReached
        recyclerScrollFocusAdapter.onFocusLost = ::onFocusLost
        recycler.addOnScrollListener(recyclerScrollFocusAdapter)

        // The adapter is created before the pagination listener is attached, so the first scroll
        // callback already has data to page from.
        recycler.adapter = FeedAdapter(recycler.context!!, menuController)
        adapter = recycler.adapter as FeedAdapter
        // The base class builds the pagination listener and is handed this fragment, which
        // supplies isNeedToLoadMore and loadMoreItems.
        recycler.addOnScrollListener(getRecyclerListener(recycler.layoutManager as LinearLayoutManager, this))
        return recycler
    }

    override fun isNeedToLoadMore(): Boolean {
        // For example, with a request in flight (isLoading true) or after the final page (isLast
        // true), this returns false and no page is requested.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * A value of true asks for the next page to be appended; false is a full reload and also shows
     * the refresh spinner.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.tag(TAG).v("getFeedPaginationInfo")
        presenter.requestFeedPaginationInfo(isPagination)
        if (!isPagination) refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    private fun loadFeedList() {
        // An empty adapter gets a full first-page load; if feeds are already shown, as when a
        // logout event arrives, only cached changes are pulled in without reloading.
        if (adapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        val serverTitle = presenter.serverScreenTitle()
        // If the server title is empty, the local NEWS_FEED string is shown; otherwise the server
        // title wins.
        setToolbarTitle(if (Utils.isEmpty(serverTitle)) title else serverTitle)
        notifyVideoFeedViewOnResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Stops a spinner that may still be running, because the response may arrive after the
        // fragment is no longer in the foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        presenter.onPause()
        notifyVideoFeedViewOnPause()
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.tag(TAG).v("onDrawerOpenedReceived")
        notifyVideoFeedViewOnPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.tag(TAG).v("onFeedLikeReceived")
        presenter.requestToggleLike(event.feed(), adapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.tag(TAG).v("onFeedShareReceived")
        presenter.shareFeed(this, event.feed())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.tag(TAG).v("onFeedEditReceived")
        menuController.getNavigationController().goEditPost(event.feed())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.tag(TAG).v("onFeedDeleteReceived")
        // The delete request is sent only from the dialog's confirm callback.
        showDeleteFeedConfirmationDialog(context!!, menuController) { presenter.requestFeedDelete(event.feed()) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        // Logout refreshes through loadFeedList, which reloads fully only when the adapter is
        // empty.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).v("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onFocusReached(position: Int) {
        Timber.tag(TAG).v("Focus reached at position: $position")
        // Posting to the main handler delays the notification until the current scroll callback
        // has finished; the reached payload then also goes through pendingFocusExecutor.
        UI_HANDLER.post {
            pendingFocusExecutor.runPending(Runnable {
                adapter.notifyItemChanged(position, FeedFocusReachedEvent())
            })
        }
    }

    private fun onFocusLost(position: Int) {
        Timber.tag(TAG).v("Focus lost at position: $position")
        // Focus loss is posted directly and skips the pending executor, so a row leaving focus is
        // notified without the executor's delay.
        UI_HANDLER.post {
            adapter.notifyItemChanged(position, FeedFocusLostEvent())
        }
    }

    private fun notifyVideoFeedViewOnResume() {
        adapter.notifyItemChanged(recyclerScrollFocusAdapter.focusedPosition, FeedFocusReachedEvent())
    }

    private fun notifyVideoFeedViewOnPause() {
        val focusedPosition = recyclerScrollFocusAdapter.focusedPosition
        adapter.notifyItemChanged(focusedPosition, FeedFocusLostEvent())
    }

    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.tag(TAG).v("onFeedPaginationInfoResponseSuccess" + response)
        // Clears both the spinner and the loading flag before the data is applied, so the next
        // scroll can page again unless isLast is now true.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        // Empty data shows the placeholder text; on a full reload an empty list also replaces the
        // shown feeds.
        if (response.data.isNullOrEmpty()) {
            if (!isPagination) response.data?.let { adapter.updateFeeds(it, false) }
            placeholder.showText()
        } else {
            // isPagination is passed on so the adapter can tell an appended page from a reload.
            adapter.updateFeeds(response.data, isPagination)
        }
    }

    override fun onFeedListRequestError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedListRequestError")
        // isLast is left unchanged here, so after a failed page the next scroll past the threshold
        // requests that page again.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Rebinds all rows so the empty placeholder state matches the adapter after the failure.
        adapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        adapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        adapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        adapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        adapter.updateFieldsIfNeed(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        adapter.updateCommentCounter(rCommentCounterModel)
    }

    companion object {
        /**
         * Delay handed to pendingFocusExecutor for focus-reached notifications.
         */
        const val PENDING_EXECUTOR_DELAY = 200L
        /**
         * Bound to the main looper, so the posted adapter notifications always run on the UI
         * thread.
         */
        private val UI_HANDLER: Handler = Handler(Looper.getMainLooper())
        val TAG = "BaseNewsFeedFragment"
    }

    /** Executor to block quick, unwanted feed preview plays when quick scrolled */
    private val pendingFocusExecutor = PendingUIExecutor(PENDING_EXECUTOR_DELAY)
}
