/*
 * Defines the two sides of the new-post screen. The presenter is what the view calls to post,
 * edit, upload attachments and fetch a link preview. The view is what the presenter reports back
 * to with success and error results. The view also acts as a text watcher and as an attachment
 * delete and crop listener, so one screen object receives typing and clicks as well as results.
 */
package com.ralvevex.app6424.fragment.feed.newpost

import android.text.TextWatcher
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.OpenGraph
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.NewFeedModel
import com.ralvevex.app6424.model.file.AttachmentModel
import com.ralvevex.app6424.model.file.UploadedFileModel
import com.ralvevex.app6424.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app6424.view.feed.BaseNewPostOgView

interface NewPostContract {
    abstract class Presenter : BasePresenter() {
        abstract fun postFeed(feed: NewFeedModel)

        abstract fun editFeed(feed: EditFeedModel)

        abstract fun cancelUpload()

        abstract fun upload(attachment: AttachmentModel)

        abstract fun executeOgiRequest(text: String)

        /**
         * Lets the view tell the presenter whether a link preview is already shown; the presenter
         * uses this to decide whether to request another.
         */
        abstract fun setOgiExists(exists: Boolean)
    }

    interface View : OnDrawerOptionEnabled,
            PostAttachmentAdapter.OnAttachmentDeleteClickedListener,
            MakeRequestCallback,
            TextWatcher,
            PostAttachmentAdapter.OnAttachmentCropClickedListener {

        fun onFeedPostSuccess()

        fun onFeedEditSuccess()

        /**
         * errorId and errorMsg are both nullable, so an implementation must handle either one or
         * both being absent.
         */
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun onUploadSuccess(uploadedFile: UploadedFileModel)

        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)

        fun getOgView(): BaseNewPostOgView
    }
}
