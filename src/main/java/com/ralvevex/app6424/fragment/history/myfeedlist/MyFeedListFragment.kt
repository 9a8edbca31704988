/*
 * Displays a paginated, pull-to-refresh list of feed posts that MyFeedListPresenter fetches
 * through requestUserFeedList. onAttach captures the host as MenuController, which the layout,
 * colours, adapter and navigation all need. onViewCreated builds the views, creates the presenter
 * and asks for the first page. Scrolling to the bottom asks for further pages until a response
 * marks the list as last. Per-item actions arrive as EventBus events and go to the presenter or
 * the navigation controller. Focus changes from RecyclerScrollFocusAdapter are sent to the adapter
 * as item-change payloads.
 */
package com.ralvevex.app6424.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.account.User
import com.ralvevex.app6424.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedFocusLostEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedFocusReachedEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app6424.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app6424.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app6424.recycler.util.RecyclerScrollFocusAdapter
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.view.destroy
import com.ralvevex.app6424.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.refresh_layout)
    private val recycler by view<RecyclerView>(R.id.recycler)

    /**
     * Created in initRecyclerView and assigned to the RecyclerView as its adapter; focus payloads,
     * deletions and new pages all go through it.
     */
    private lateinit var feedAdapter: BaseFeedAdapter
    private lateinit var recyclerScrollFocusAdapter: RecyclerScrollFocusAdapter
    private lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var menuController: MenuController

    /**
     * Only focus-reached notifications run through this executor; focus-lost notifications are
     * posted without it.
     */
    private val pendingFocusExecutor = PendingUIExecutor(200)

    /**
     * Set to true when a request starts and cleared by a success or error callback;
     * isNeedToLoadMore checks it to avoid asking for the same page twice.
     */
    private var isLoading = false
    private var isLast = false

    /**
     * Reads menuController, so it only works after onAttach has run.
     */
    override fun getLayoutResId() = menuController.mainTemplate.myFeedListFragmentLayoutId

    override fun getPresenter() = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        presenter = MyFeedListPresenter(this, menuController)
        // Calls the presenter directly, so the first request sets neither the refresh indicator
        // nor isLoading, unlike getFeedPaginationInfo.
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout =
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener {
                // A pull-to-refresh asks for the first page, with isPagination false.
                getFeedPaginationInfo(false)
            }
        }

    private fun initRecyclerView(): RecyclerView =
        recycler.apply {
            setHasFixedSize(true)
            val template = menuController.mainTemplate
            addItemDecoration(template.createMyFeedListItemDecoration(context))
            val layoutManager = LinearLayoutManager(context)
            // RecyclerBottomScrolledListener below gets this same layout manager to detect when
            // the bottom is reached.
            recycler.layoutManager = layoutManager
            recyclerScrollFocusAdapter = RecyclerScrollFocusAdapter().apply {
                onFocusReached = this@MyFeedListFragment::onFocusReached
                onFocusLost = this@MyFeedListFragment::onFocusLost
            }
            addOnScrollListener(recyclerScrollFocusAdapter)
            feedAdapter = ProfileFeedAdapter(context, menuController)
            adapter = feedAdapter
            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyFeedListFragment))
        }

    /**
     * For example, isLast false and isLoading false gives true; while a request is running
     * isLoading is true, so this returns false.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        // The indicator and isLoading are set together, which lets showErrorMessage use the
        // indicator state to decide whether to clear isLoading.
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        presenter.onPause()
        // Tells the focused item that it lost focus; onResume sends a focus-reached payload to the
        // same position to restore it.
        feedAdapter.notifyItemChanged(recyclerScrollFocusAdapter.focusedPosition, FeedFocusLostEvent())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        feedAdapter.notifyItemChanged(recyclerScrollFocusAdapter.focusedPosition, FeedFocusReachedEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Unregistering here matches the register call in onViewCreated, so subscribers only
        // receive events while the view exists.
        EventBus.getDefault().unregister(this)
    }

    /**
     * All subscribers run on the main thread, so they can touch views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        presenter.requestToggleLike(event.feed(), feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The presenter deletes the post only after the user confirms in the dialog; context!!
        // throws if the fragment is detached.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val profile = event.userProfile()
        menuController.navigationController.apply {
            // Opens the existing conversation if the profile has one; otherwise it starts a new
            // chat with a User built from the profile.
            if (profile.hasConversation()) {
                goExistedChatRoom(profile.conversation())
            } else {
                goInitialChatRoom(User.fromUserProfile(profile))
            }
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // The deletion event is posted before the adapter removes the item, so other subscribers
        // hear of it first.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // isLoading is cleared only when the indicator is showing, which is the case for requests
        // started by getFeedPaginationInfo.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }
        context!!.showErrorToast(errorId, errorMsg)
    }

    private fun onFocusReached(position: Int) {
        Timber.d("Focus reached at position: $position")
        // The adapter update is posted to the main handler, so it runs after the current scroll
        // callback has returned.
        UI_HANDLER.post {
            pendingFocusExecutor.runPending {
                feedAdapter.notifyItemChanged(position, FeedFocusReachedEvent())
            }
        }
    }

    private fun onFocusLost(position: Int) {
        Timber.d("Focus lost at position: $position")
        UI_HANDLER.post {
            feedAdapter.notifyItemChanged(position, FeedFocusLostEvent())
        }
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken from every response, even when its data is empty. Once it is true,
        // loading more stops until a later response sets it back to false.
        isLast = modelList.isLast
        // Null or empty data on a first page hides the list and leaves the adapter contents
        // unchanged.
        modelList.data?.takeIf { it.isNotEmpty() }?.let {
            recycler.setVisible(true)
            feedAdapter.updateFeeds(it, isPagination)
        } ?: run { if (!isPagination) recycler.setVisible(false) }
    }

    companion object {

        /**
         * Bound to the main looper and shared by all instances through the companion object.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        fun newInstance(): MyFeedListFragment = MyFeedListFragment()
    }
}
