/*
 * Shows the list of users who liked one feed item, with pull-to-refresh. The feed id arrives in
 * the fragment arguments and the host activity, as MenuController, arrives in onAttach.
 * onViewCreated builds the presenter, styles the screen and fires the first request. A swipe
 * repeats the same request. Both result callbacks stop the refresh spinner and switch the
 * placeholder to text; success feeds the adapter and failure shows a toast.
 */
package com.ralvevex.app6424.fragment.feed.likes

import android.app.Activity
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.feed.LikeModel
import com.ralvevex.app6424.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    companion object {
        val TAG: String = FeedLikesFragment::class.java.simpleName!!
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * Creating the fragment any other way leaves arguments null, and onViewCreated would then
         * throw on the !! read.
         */
        fun newInstance(feedId: Int): FeedLikesFragment = FeedLikesFragment().apply {
            arguments = Bundle().apply {
                putInt(FEED_ID_EXTRA, feedId)
            }
        }
    }

    private lateinit var menuController: MenuController

    val statusBar by view<View>(R.id.status_bar)
    val toolbar by view<Toolbar>(R.id.toolbar)

    val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view)
    val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    private lateinit var presenter: FeedLikesContract.Presenter
    private lateinit var adapter: LikerAdapter

    /**
     * Zero only until onViewCreated reads it from the arguments; onRefresh reuses this value.
     */
    private var feedId: Int = 0

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        // The activity cast here is used throughout onViewCreated for the presenter, toolbar,
        // colours and adapter. So this must run before the view is created, which the fragment
        // lifecycle ensures.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // The presenter is created per view, so the lateinit field is set before any refresh or
        // callback can reach it.
        presenter = FeedLikesPresenter(this, menuController)
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)

        adapter = LikerAdapter(menuController)

        with(recycler) {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // While the adapter is empty the recycler shows the placeholder instead, so an empty
            // likes list displays the placeholder.
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            // Inside with(recycler), a bare adapter would mean the recycler's own property, so the
            // fragment's field is qualified explicitly.
            adapter = this@FeedLikesFragment.adapter
        }

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // The first load starts here without setting isRefreshing, so no spinner shows until the
        // user swipes.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Clears a spinner that a pending request would otherwise leave running, along with any
        // leftover drawing state, before the fragment leaves the screen.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter? = presenter

    /**
     * The drawer is disabled because this is a detail screen reached from the feed.
     */
    override fun isDrawerEnabled(): Boolean = false

    /**
     * Called by the SwipeRefreshLayout, since this fragment registered itself as its listener in
     * onViewCreated.
     */
    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.tag(TAG).v("onLikesListRequestSuccess")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The received list is handed to the adapter's add method, which decides whether it
        // replaces or extends the current rows.
        adapter.add(likes)
    }

    override fun onLikesListRequestError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // context!! throws if the error arrives after the fragment has detached.
        context!!.showErrorToast(errorId, errorMsg)
    }
}
