/*
 * Fetches the likes for one feed item and relays the outcome to the view. Each call passes an
 * anonymous ResponseSubscriber to RequestManager.getFeedLikes. That subscriber's onSuccess and
 * onError forward the data, or the exception and message ids, unchanged to the matching view
 * callback. The returned subscription is registered with the base presenter.
 */
package com.ralvevex.app6424.fragment.feed.likes

import android.support.annotation.StringRes
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.feed.LikeModel
import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View, menuController: MenuController)
    : FeedLikesContract.Presenter() {

    companion object {
        private const val TAG = "FeedLikesPresenter"
    }

    /**
     * Taken once from the controller at construction, so every request from this presenter goes
     * through the same manager.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestLikesList(feedId: Int) {
        Timber.tag(TAG).v("requestLikesList $feedId")
        // Wrapping the call in addSubscription hands the request's subscription to the base
        // presenter, which keeps it from here on.
        addSubscription(requestManager.getFeedLikes(feedId, object : ResponseSubscriber<List<LikeModel>>() {

            override fun onSuccess(response: List<LikeModel>) {
                Timber.tag(TAG).v("createGetFeedLikesSubscriber, onSuccess")
                view.onLikesListRequestSuccess(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("createGetFeedLikesSubscriber, onError")
                view.onLikesListRequestError(exception, errorId, errorMsg)
            }
        }))
    }
}
