/*
 * Defines the two sides of the news feed screen: the view receives results and errors, and the
 * presenter issues requests for deletes, likes, sharing, pagination and locally queued changes.
 * Each presenter action ends in a matching view callback, such as onFeedDeleted after a delete or
 * onFeedPaginationInfoResponseSuccess after a page loads, so outcomes always flow back through the
 * view.
 */
package com.ralvevex.app6424.fragment.feed.newsfeed

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.fragment.BasePaginationListView
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.FeedModel

interface BaseNewsFeedContract {

    /**
     * The view is also the swipe-to-refresh listener and a pagination list view, so refresh
     * gestures reach it directly.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, BasePaginationListView {

        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun addNewFeed(feed: FeedModel)
        fun editFeed(editFeedModel: EditFeedModel)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
        fun onFeedDeleted(feed: FeedModel)
        fun onFeedListRequestError(exception: RetrofitException, errorId: Int?, errorMsg: String?)
        /**
         * isPagination is passed back so the view can tell an appended page from a fresh first
         * page.
         */
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun onPause()
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        /**
         * In the implementation shown here, each tryGet method hands at most one queued local
         * change to the view per call.
         */
        abstract fun tryGetIncomingPost()
        abstract fun tryGetEditedOwnerModel()
        abstract fun tryGetCommentsCounter()
        abstract fun tryGetEditFeed()
        abstract fun canUserPostFeed(): Boolean
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        abstract fun serverScreenTitle(): String
    }
}
