/*
 * Defines the contract between the screen that lists a feed item's likes and its presenter. The
 * view asks the presenter for the list by feed id, and the presenter reports back through one
 * success callback and one error callback.
 */
package com.ralvevex.app6424.fragment.feed.likes

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.feed.LikeModel

interface FeedLikesContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes: List<LikeModel>)
        /**
         * Both ids are nullable; they are passed through untouched from the network subscriber so
         * the view can pick whichever is present.
         */
        fun onLikesListRequestError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId: Int)
    }
}
