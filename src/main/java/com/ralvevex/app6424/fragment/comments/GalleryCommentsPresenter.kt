/*
 * Handles comment actions for a gallery album file. Each network method wraps its inputs in a
 * request model, sends it through the gallery endpoints of the RequestManager from BaseContract,
 * registers the subscription with addSubscription, and forwards success or failure to the view's
 * callbacks. Failures of post, edit and delete share onCommentRequestError, while list failures go
 * to onCommentsPaginationInfoRequestError. Comment counts are not stored for gallery items.
 * Sharing builds a message that depends only on the configured share app and sends the file name
 * to ShareHelper as an image attachment.
 */
package com.ralvevex.app6424.fragment.comments

import android.support.annotation.StringRes
import android.support.v4.app.Fragment

import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.model.comment.EditCommentModel
import com.ralvevex.app6424.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app6424.model.tool.ShareMessageBuilder
import com.ralvevex.app6424.util.ShareHelper

import okhttp3.ResponseBody

import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View, private val baseContract: BaseContract) : CommentsContract.Presenter() {

    /**
     * Read once at construction; every gallery request from this instance uses it.
     */
    private val requestManager: RequestManager = baseContract.requestManager

    /**
     * Unlike the feed version, nothing is stored for gallery items, so calls here have no effect.
     */
    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
        // do nothing
    }

    /**
     * Both the last id and the count are passed on for gallery paging, and either may be null;
     * isPagination is not sent and only travels back to the view with the result.
     */
    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo " + albumFileId)
        addSubscription(requestManager.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count,
                object : ResponseSubscriber<PaginationResponse<CommentModel>>() {
                    override fun onSuccess(response: PaginationResponse<CommentModel>) {
                        Timber.tag(TAG).v("requestCommentsPaginationInfo, onSuccess")
                        view.onCommentsPaginationInfoRequestSuccess(response, isPagination)
                    }

                    override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                        Timber.tag(TAG).v("requestCommentsPaginationInfo, onError")
                        view.onCommentsPaginationInfoRequestError(errorId, errorMsg)
                    }
                }))
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId " + commentsObjectId + ", comment " + comment)
        val newComment = GalleryNewCommentModel(commentsObjectId, comment)
        addSubscription(requestManager.postGalleryComment(newComment, object : ResponseSubscriber<CommentModel>() {
            // The view gets the server's CommentModel, not the text that was sent.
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
        addSubscription(requestManager.editGalleryComment(editCommentModel, object : ResponseSubscriber<ResponseBody>() {
            // The body is ignored; the view gets the local EditCommentModel with the id and the
            // new text.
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
        addSubscription(requestManager.deleteGalleryComment(comment.id(), object : ResponseSubscriber<ResponseBody>() {
            // The reply is only a body, so the view is handed the same CommentModel that was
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
        Timber.tag(TAG).v("requestToggleLike")
        val toggleLikeModel = ToggleAlbumItemLikeModel(itemId)
        addSubscription(requestManager.toggleAlbumItemLike(toggleLikeModel, object : ResponseSubscriber<ResponseBody>() {
            // Success is only logged; only a failure is reported to the view.
            override fun onSuccess(response: ResponseBody) {
                Timber.tag(TAG).v("toggleAlbumItemLike, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("toggleAlbumItemLike, onError")
                view.onToggleLikeError(errorId, errorMsg)
            }
        }))
    }

    /**
     * The fragment must be attached, because context!! throws when its context is null.
     */
    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        val appSettings = baseContract.appConfigStorage().appSettings()
        val shareApp = appSettings.shareConfig.app
        // The message depends only on the context and the configured share app, so every gallery
        // item gets the same text.
        val shareText = ShareMessageBuilder.createShareGalleryMessage(fragment.context!!, shareApp)
        // The attachment is always typed IMAGE and carries only the file name from the album file.
        val shareHelper = ShareHelper(fragment, shareText,
                ServerAttachment(fileName = galleryItem.fileName, type = ServerAttachmentType.IMAGE), requestManager,
                baseContract.appConfigStorage().appBrand())
        shareHelper.share()
    }

    companion object {

        private val TAG = "GalleryCommentsPresenter"
    }
}
