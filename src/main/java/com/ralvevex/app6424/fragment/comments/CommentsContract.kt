/*
 * Declares the view and presenter pair for the comments screen: the presenter takes requests to
 * load, post, edit, delete and like, and the view receives each outcome as a success callback
 * carrying a model or as an error callback. The view is also a swipe-to-refresh listener and a
 * drawer option interface.
 */
package com.ralvevex.app6424.fragment.comments

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.model.comment.EditCommentModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.gallery.AlbumFile

interface CommentsContract {

    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        /**
         * Takes the same isPagination flag as requestCommentsPaginationInfo, so a loaded page can
         * be told apart from a fresh load.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)
        /**
         * Both error parameters are nullable, so either a string resource id or a raw message may
         * arrive.
         */
        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
        fun onCommentPostSuccess(newComment: CommentModel)
        fun onCommentEditSuccess(editComment: EditCommentModel)
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)
        fun onCommentDeleteSuccess(comment: CommentModel)
    }

    abstract class Presenter: BasePresenter() {

        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)
        abstract fun requestToggleLike(itemId: Int)
        abstract fun postComment(commentsObjectId: Int, comment: String)
        abstract fun deleteComment(comment: CommentModel)
        abstract fun editComment(id: Int, comment: String)
        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)
        /**
         * Sharing does nothing by default; a presenter subclass has to override these to share
         * anything.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {}
        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {}
    }
}
