/*
 * Runs the user's own feed list screen: it loads pages of feed items, deletes items, toggles likes
 * and shares items, and sends each result or error to the view. The request manager, brand and
 * settings are read from the menu controller once, at construction. Paging state is the id of the
 * last item received. It resets on a fresh load and moves forward after each non-empty page.
 * Network calls are registered through addSubscription, and the share helper from the latest share
 * is cancelled when the screen pauses.
 */
package com.ralvevex.app6424.fragment.history.myfeedlist

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.settings.AppBrand
import com.ralvevex.app6424.model.settings.AppSettings
import com.ralvevex.app6424.util.ShareHelper
import com.ralvevex.app6424.util.extension.model.feed.firstAttachment
import okhttp3.ResponseBody
import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          menuController: MenuController) : MyFeedListContract.Presenter() {

    private val requestManager: RequestManager
    private val appBrand: AppBrand
    private val appSettings: AppSettings
    /**
     * Pagination cursor: the id of the last item on the most recent non-empty page, or null to ask
     * for the first page.
     */
    private var lastId: Int? = null
    /**
     * Holds only the latest share, so that onPause can cancel its pending task; it is null until
     * the first share.
     */
    private var shareHelper: ShareHelper? = null

    init {
        requestManager = menuController.requestManager
        appBrand = menuController.appConfigStorage().appBrand()
        appSettings = menuController.appConfigStorage().appSettings()
    }

    override fun onPause() {
        Timber.d("onPause")
        // Does nothing if no share has happened yet.
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        val subscriber = ToggleLikeSubscriber(requestManager)
        // The subscriber is registered with the base presenter before its request starts.
        addSubscription(subscriber)
        subscriber.request(feed, adapter) { errorId, errorMsg ->  view.showErrorMessage(errorId, errorMsg) }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        // Each share replaces the previous helper, so only the newest one can be cancelled later.
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.firstAttachment(), requestManager, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        addSubscription(requestManager.deleteFeed(feed.id, object: ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                // The view gets back the same model that was passed in, which identifies the item
                // that was removed.
                view.onFeedDeleted(feed)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                errorMsg        ?: throw NullPointerException()
                view.showErrorMessage(errorId, errorMsg)
            }
        }))
    }

    private fun getSharedText(model: FeedModel): String {
        // The text is the description, a newline, then the share link built from the share config
        // and the feed id; for id 42 the link is built from "42".
        return StringBuilder().append(model.description)
                .append("\n").append(ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString()))
                .toString()
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A fresh load clears the cursor so the first page is fetched. Pagination keeps the cursor
        // so the next page starts after the last item received.
        lastId = if (isPagination) lastId else null

        addSubscription(requestManager.getMyFeedPaginationInfo(lastId, null, object : ResponseSubscriber<PaginationResponse<FeedModel>>() {
            override fun onSuccess(response: PaginationResponse<FeedModel>) {
                Timber.d("requestUserFeedList, onSuccess")
                val data = response.data as? List<FeedModel>
                // A page that is empty or not a list leaves the cursor unchanged, so the next
                // pagination request asks for the same page again.
                if (data != null && data.isNotEmpty()) {
                    lastId = data.last().id
                }
                // The whole response goes to the view together with the pagination flag, and
                // loading is hidden only after that.
                view.onFeedPaginationInfoResponseSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestUserFeedList, onError")
                errorMsg        ?: throw NullPointerException()
                view.showErrorMessage(errorId, errorMsg)
                // Loading is hidden on both the success path and the error path.
                view.hideLoading()
            }
        }))
    }
}
