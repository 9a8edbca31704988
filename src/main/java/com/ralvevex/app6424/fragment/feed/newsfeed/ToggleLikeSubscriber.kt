/*
 * Sends a like toggle for one feed item. If the request fails, it reports the error, flips the
 * item's like state in the model and refreshes the whole adapter; a success only logs.
 */
package com.ralvevex.app6424.fragment.feed.newsfeed

import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.feed.ToggleFeedLikeModel
import okhttp3.ResponseBody
import timber.log.Timber

class ToggleLikeSubscriber(private val requestManager: RequestManager) : ResponseSubscriber<ResponseBody>() {
    companion object {
        private const val TAG = "ToggleLikeSubscriber"
    }

    private lateinit var feed: FeedModel
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var onErrorListener: ((errorId: Int?, message: String?) -> Unit)

    /**
     * Must run before any callback, since onError reads the lateinit fields; each call overwrites
     * them, so callbacks act on the last feed passed in.
     */
    fun request(feed: FeedModel, adapter: RecyclerView.Adapter<*>, onErrorListener: (errorId: Int?, message: String?) -> Unit) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        val likeModel = ToggleFeedLikeModel(feed.id)
        requestManager.toggleFeedLike(likeModel, this)
    }

    override fun onSuccess(response: ResponseBody) {
        Timber.tag(TAG).v("onSuccess")
    }

    override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onError")

        onErrorListener.invoke(errorId, errorMsg)

        feed.isLiked = !feed.isLiked
        // The count follows the new flag: a liked item with 5 likes becomes unliked with 4.
        feed.likesCount = if (!feed.isLiked) feed.likesCount - 1 else feed.likesCount + 1
        adapter.notifyDataSetChanged()
    }
}
