/*
 * Drives the news feed screen by turning view actions into network requests through the request
 * manager and reporting each result back to the view. Requests are registered with
 * addSubscription, and repositories are opened lazily and registered with addCloseable, so the
 * base presenter can release them together. Pagination keeps the id of the last loaded item in
 * lastId between calls. Sharing keeps one ShareHelper alive until onPause cancels its task or a
 * permission result ends it. The tryGet methods drain local repositories one item per call.
 */
package com.ralvevex.app6424.fragment.feed.newsfeed

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.db.repository.feed.CommentCounterRepository
import com.ralvevex.app6424.db.repository.feed.EditFeedRepository
import com.ralvevex.app6424.db.repository.feed.EditOwnerRepository
import com.ralvevex.app6424.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.settings.AppBrand
import com.ralvevex.app6424.model.settings.AppSettings
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.util.ShareHelper
import com.ralvevex.app6424.util.extension.model.feed.firstAttachment

import okhttp3.ResponseBody

import timber.log.Timber

class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View, menuController: MenuController) : BaseNewsFeedContract.Presenter() {

    private val requestManager: RequestManager = menuController.requestManager
    private val appBrand: AppBrand = menuController.appConfigStorage().appBrand()
    private val appSettings: AppSettings = menuController.appConfigStorage().appSettings()
    /**
     * Read once at construction, from the title of the FEED navigation item in the menu
     * configuration.
     */
    private val serverScreenTitle: String

    /**
     * Created on first use by the matching tryGet method, then reused on later calls.
     */
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editFeedRepository: EditFeedRepository? = null

    /**
     * Held so onPause can cancel a running share and onRequestPermissionsResult can forward a
     * permission answer to it.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Id of the last feed item received, sent as the cursor for the next page; null asks for the
     * first page.
     */
    private var lastId: Int? = null

    companion object {
        private const val TAG = "BaseNewsFeedPresenter"
    }

    init {
        serverScreenTitle = menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    }

    override fun onPause() {
        Timber.tag(TAG).v("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.tag(TAG).v("shareFeed")
        // The new helper replaces any earlier one, so onPause and onRequestPermissionsResult act
        // only on the latest share.
        shareHelper = ShareHelper(fragment, getSharedText(model), model.firstAttachment(), requestManager, appBrand)
        shareHelper!!.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.tag(TAG).v("requestFeedDelete")
        val subscriber: ResponseSubscriber<ResponseBody> = object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                view.onFeedDeleted(feed)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.showErrorMessage(errorId, errorMsg)
            }
        }
        addSubscription(requestManager.deleteFeed(feed.id, subscriber))
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.tag(TAG).v("requestToggleLike")
        val subscriber = ToggleLikeSubscriber(requestManager)
        // Registered before the request is issued; any failure of the toggle is routed to the
        // view's error message.
        addSubscription(subscriber)
        subscriber.request(feed, adapter) { errorRes: Int?, errorMessage: String? ->
            view.showErrorMessage(errorRes, errorMessage)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.tag(TAG).v("onRequestPermissionsResult")
        // The helper is dropped after one permission result, so later results are ignored until
        // another share starts.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun tryGetIncomingPost() {
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository()
            addCloseable(incomingFeedRepository!!)
        }
        // Only the first queued post is handled per call, and it is removed after the view
        // receives it so it is not added twice.
        val model: FeedModel? = incomingFeedRepository?.first()
        model?.let {
            view.addNewFeed(it)
            incomingFeedRepository!!.remove(it)
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        val model: REditOwnerModel? = editOwnerRepository?.first()
        model?.let {
            view.updateOwnerData(it)
            editOwnerRepository!!.remove(it)
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        val model: RCommentCounterModel? = commentCounterRepository?.first()
        model?.let {
            view.updateCommentCounter(it)
            commentCounterRepository!!.remove(it)
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository()
            addCloseable(editFeedRepository!!)
        }
        val model: EditFeedModel? = editFeedRepository?.first()
        model?.let {
            view.editFeed(it)
            editFeedRepository!!.remove(it)
        }
    }

    override fun canUserPostFeed(): Boolean = appSettings.canUserPostFeed()

    override fun serverScreenTitle(): String = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {

        // A fresh load clears the cursor so the request starts at the first page, while pagination
        // keeps the previous last id. For example, after a page ending at id 40, a paginated call
        // sends 40 and a refresh sends null.
        lastId = if (isPagination) lastId else null

        val subscriber = object : ResponseSubscriber<PaginationResponse<FeedModel>>() {
            override fun onSuccess(response: PaginationResponse<FeedModel>) {
                Timber.tag(TAG).v("requestFeedPaginationInfo, onSuccess")
                // The cursor advances only on a non-empty page, so an empty or null page leaves
                // lastId unchanged.
                response.data?.let { it
                    if (it.isNotEmpty()) {
                        lastId = it.last().id
                    }
                }
                view.hideLoading()
                view.onFeedPaginationInfoResponseSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("requestFeedPaginationInfo, onError")
                view.hideLoading()
                view.onFeedListRequestError(exception, errorId, errorMsg)
            }
        }

        addSubscription(requestManager.requestFeedPaginationInfo(lastId, subscriber))
    }

    private fun getSharedText(model: FeedModel): String {
        // Without a replaceable key, the shared text is the fixed app text from the share config.
        // Otherwise it is the post description, a newline, and a link built from the post id.
        return if (appSettings.shareConfig.replaceableKey == null) {
            appSettings.shareConfig.app
        } else {
            model.description + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
        }
    }
}
