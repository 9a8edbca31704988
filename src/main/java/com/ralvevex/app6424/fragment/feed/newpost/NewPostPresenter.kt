/*
 * Runs the network work of the new-post screen through the request manager: creating or editing a
 * post, uploading an image or video attachment, and fetching a web page to build a link preview.
 * Each request is registered with addSubscription, and cancelUpload simply calls onDestroy.
 * Results go back to the view, and successful posts and edits are also added to a repository that
 * is registered with addCloseable. The flag isOgiUrlExists is set here after a preview is built,
 * or by the view through setOgiExists; while it is set, no further preview requests are made.
 */
package com.ralvevex.app6424.fragment.feed.newpost

import android.net.Uri
import android.support.annotation.StringRes
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ProgressResponseSubscriber
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.db.repository.feed.EditFeedRepository
import com.ralvevex.app6424.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app6424.model.OpenGraph
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.feed.NewFeedModel
import com.ralvevex.app6424.model.file.AttachmentModel
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.UploadedFileModel
import com.ralvevex.app6424.util.HtmlForOgTagParser
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import okhttp3.ResponseBody
import timber.log.Timber

class NewPostPresenter(
        private val view: NewPostContract.View,
        menuController: MenuController
) : NewPostContract.Presenter() {

    private val requestManager: RequestManager = menuController.requestManager
    /**
     * Becomes true once a link preview has been built, or when the view reports that one exists;
     * while it is true, executeOgiRequest makes no request.
     */
    private var isOgiUrlExists = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        addSubscription(requestManager.postFeed(feed, object : ResponseSubscriber<FeedModel>() {
            override fun onSuccess(model: FeedModel) {
                Timber.tag(TAG).v("postFeed, onSuccess")
                // The view is told about the success first, and then the returned post is added to
                // the repository.
                view.onFeedPostSuccess()
                with(IncomingFeedRepository()) {
                    addCloseable(this)
                    add(model)
                }
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("postFeed, onError")
                view.onFeedRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        addSubscription(requestManager.editFeed(feed, object : ResponseSubscriber<EditFeedModel>() {
            override fun onSuccess(model: EditFeedModel) {
                Timber.tag(TAG).v("editFeed, onSuccess $model")
                view.onFeedEditSuccess()
                with(EditFeedRepository()) {
                    addCloseable(this)
                    add(model)
                }
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("editFeed, onError")
                view.onFeedRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun cancelUpload() {
        // Delegates entirely to onDestroy from BasePresenter.
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.tag(TAG).v("upload $attachment")
        // An attachment type other than IMAGE or VIDEO matches no branch, so no upload is made.
        when (attachment.type()) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri())
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri())
        }
    }

    override fun executeOgiRequest(text: String) {
        if (text.isNotEmpty() && text.endsWith(" ")) {
            // Text made only of spaces splits into empty parts that are all dropped, so lastOrNull
            // gives null and the method returns.
            val lastWord = text.split(" ".toRegex()).dropLastWhile({ it.isEmpty() }).lastOrNull() ?: return
            // A bare word such as "hello" has no protocol, so URL throws and no request is made.
            if (!isOgiUrlExists && isUrlValid(lastWord)) {
                addSubscription(requestManager.getWebPage(lastWord, object : ResponseSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        try {
                            val ogModel = OpenGraph(
                                    HtmlForOgTagParser().parseHtmlForOgTags(response.string())
                            )
                            // The flag is set only after the preview has been passed to the view,
                            // so an IOException while reading the body leaves it false and a later
                            // word can try again.
                            view.setupOgView(view.getOgView(), ogModel)
                            isOgiUrlExists = true
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // Errors are ignored: the flag stays false and nothing is shown.
                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                    }
                }))
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    /**
     * Here a valid URL is one that parses as java.net.URL with a protocol the JVM knows and that
     * converts to a URI; no network check is done.
     */
    private fun isUrlValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (ex: MalformedURLException) {
            false
        } catch (ex: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        addSubscription(requestManager.uploadImage(imageFile, createUploadSubscriber()))
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        addSubscription(requestManager.uploadVideo(videoFile, createUploadSubscriber()))
    }

    private fun createUploadSubscriber(): ProgressResponseSubscriber<List<UploadedFileModel>> {
        return object : ProgressResponseSubscriber<List<UploadedFileModel>>() {
            /**
             * Upload progress is not passed on to the view.
             */
            override fun onProgress(percents: Int) {
            }

            /**
             * Only the first uploaded file is passed on. A null or empty list reports neither
             * success nor an error.
             */
            override fun onSuccess(response: List<UploadedFileModel>?) {
                response?.firstOrNull()?.let {
                    view.onUploadSuccess(it)
                }
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                view.onUploadError(errorId, errorMsg)
            }
        }
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }
}
