/*
 * Handles comment actions for a feed item. Each network method wraps its inputs in a request
 * model, sends it through the RequestManager from BaseContract, registers the resulting
 * subscription with addSubscription, and forwards success or failure to the matching view
 * callback. Failures of post, edit and delete all go to the same onCommentRequestError callback.
 * Comment counts are written to a local CommentCounterRepository that is created on first use.
 * Sharing builds text from the feed description and a share link taken from app settings, then
 * hands it to ShareHelper with the item's first attachment.
 */
package com.ralvevex.app6424.fragment.comments

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.text.TextUtils

import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel
import com.ralvevex.app6424.db.repository.feed.CommentCounterRepository
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.model.comment.EditCommentModel
import com.ralvevex.app6424.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.feed.ToggleFeedLikeModel
import com.ralvevex.app6424.util.ShareHelper
import com.ralvevex.app6424.util.extension.model.feed.firstAttachment

import java.io.Closeable

import okhttp3.ResponseBody

import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View, private val baseContract: BaseContract) : CommentsContract.Presenter() {

    /**
     * Taken once at construction, so every request from this instance goes through the same
     * RequestManager.
     */
    private val requestManager: RequestManager = baseContract.requestManager

    /**
     * Stays null until the first saveCommentCount call creates it.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            // Registration happens only when the repository is created, so it is handed to
            // addCloseable once; the cast throws at runtime if the repository type is not
            // Closeable.
            addCloseable(commentCounterRepository!! as Closeable)
        }
        // Each call builds a fresh record and passes it to add, e.g. feedId 7 with count 12; how
        // an earlier record for the same feed is treated is up to the repository.
        val commentRequest = RCommentCounterModel()
        commentRequest.feedId = feedId
        commentRequest.commentCount = count
        commentCounterRepository!!.add(commentRequest)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId " + commentsObjectId + ", comment " + comment)
        val newComment = FeedNewCommentModel(commentsObjectId, comment)
        addSubscription(requestManager.postComment(newComment, object : ResponseSubscriber<CommentModel>() {
            // The view receives the CommentModel returned by the server rather than the text that
            // was sent.
            override fun onSuccess(newComment: CommentModel) {
                Timber.tag(TAG).v("postComment, onSuccess " + newComment)
                view.onCommentPostSuccess(newComment)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("postComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id " + id + ", comment " + comment)
        val editCommentModel = EditCommentModel(id, comment)
        addSubscription(requestManager.editComment(editCommentModel, object : ResponseSubscriber<ResponseBody>() {
            // The response body is ignored; the view gets the locally built EditCommentModel
            // holding the id and the new text.
            override fun onSuccess(response: ResponseBody) {
                Timber.tag(TAG).v("editComment, onSuccess")
                view.onCommentEditSuccess(editCommentModel)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("editComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment " + comment)
        addSubscription(requestManager.deleteComment(comment.id(), object : ResponseSubscriber<ResponseBody>() {
            // The reply is only a body, so the view is given back the same CommentModel that was
            // passed in.
            override fun onSuccess(response: ResponseBody) {
                Timber.tag(TAG).v("deleteComment, onSuccess")
                view.onCommentDeleteSuccess(comment)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("deleteComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun requestToggleLike(itemId: Int) {
        val toggleLikeModel = ToggleFeedLikeModel(itemId)
        addSubscription(requestManager.toggleFeedLike(toggleLikeModel, object : ResponseSubscriber<ResponseBody>() {
            // Success is only logged and the view is not told; only a failure reaches it, through
            // onToggleLikeError.
            override fun onSuccess(response: ResponseBody) {
                Timber.tag(TAG).v("onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("onError")
                view.onToggleLikeError(errorId, errorMsg)
            }
        }))
    }

    /**
     * lastItemId may be null and is passed on as is; isPagination is never sent and is only handed
     * back to the view with the result.
     */
    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList " + commentsObjectId)
        addSubscription(requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, object : ResponseSubscriber<PaginationResponse<CommentModel>>() {
            override fun onSuccess(response: PaginationResponse<CommentModel>) {
                Timber.tag(TAG).v("requestCommentsList, onSuccess")
                view.onCommentsPaginationInfoRequestSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("requestCommentsList, onError")
                view.onCommentsPaginationInfoRequestError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Sharing runs directly rather than through addSubscription; the built text, the feed item's
     * first attachment and the app brand from config all go to ShareHelper.
     */
    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        val shareHelper = ShareHelper(fragment, getSharedText(feedModel),
                feedModel.firstAttachment(), requestManager, baseContract.appConfigStorage().appBrand())
        shareHelper.share()
    }

    /**
     * Joins the description, a newline and the feed share link. For example, description "Hi" with
     * id 42 gives "Hi", a newline, then the link built for "42". An empty or null description
     * gives text that starts with the newline.
     */
    private fun getSharedText(model: FeedModel): String {
        val sb = StringBuilder(if (TextUtils.isEmpty(model.description)) "" else model.description)
        val appSettings = baseContract.appConfigStorage().appSettings()
        val shareLink = ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
        sb.append("\n").append(shareLink)
        return sb.toString()
    }

    companion object {

        private val TAG = "FeedCommentsPresenter"
    }
}
