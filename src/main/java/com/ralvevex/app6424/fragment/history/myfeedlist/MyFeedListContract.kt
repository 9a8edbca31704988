/*
 * Pairs a view with an abstract presenter for a paged feed list: presenter methods take requests,
 * and view callbacks take back results or errors.
 */
package com.ralvevex.app6424.fragment.history.myfeedlist

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListView
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.feed.FeedModel

interface MyFeedListContract {

    interface View : BasePaginationListView {

        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>,
                                                isPagination: Boolean)

        /**
         * Both arguments are nullable, so an error may carry only an id, only text, or neither.
         */
        fun showErrorMessage(errorId: Int?, errorMsg: String?)

        fun onFeedDeleted(feed: FeedModel)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestUserFeedList(isPagination: Boolean)

        /**
         * The adapter's type argument is open, so any adapter fits.
         */
        abstract fun requestToggleLike(feed: FeedModel,
                                       adapter: RecyclerView.Adapter<*>)

        abstract fun requestFeedDelete(feed: FeedModel)

        abstract fun onPause()

        abstract fun shareFeed(fragment: Fragment,
                               feed: FeedModel)
    }

}
