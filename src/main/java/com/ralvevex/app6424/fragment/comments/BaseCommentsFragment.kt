/*
 * Shows one post or gallery item above a paged list of its comments, and lets the user post, edit,
 * delete, share and like from the same screen. The arguments set the mode: a FeedModel selects
 * FeedCommentsPresenter and a BaseFeedView card, and an AlbumFile selects GalleryCommentsPresenter
 * and a CommentGalleryView. Clicks and EventBus events from the list go to the presenter. Its
 * success and error callbacks then update the adapter, the input field and the view flipper.
 * editingCommentId is shared state that switches the input between posting a new comment and
 * saving an edit, while subclasses supply the layout, adapter, feed card and title handling.
 */
package com.ralvevex.app6424.fragment.comments

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.model.comment.EditCommentModel
import com.ralvevex.app6424.model.eventbus.comment.CommentGalleryLikeEvent
import com.ralvevex.app6424.model.eventbus.comment.CommentGalleryShareEvent
import com.ralvevex.app6424.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app6424.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app6424.util.AdjustKeyboardUtil
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.view.CommentGalleryView
import com.ralvevex.app6424.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The layout returned by getLayoutRes must contain each view id bound by the delegates below.
 */
abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    companion object {
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"

        val TAG: String = BaseCommentsFragment::class.java.simpleName!!
    }

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerView by view(R.id.list)
    val showMore: TextView by view(R.id.show_more)
    val commentEditView: EditText by view(R.id.commentText)
    val postCommentView: ImageView by view(R.id.post_comment)
    val viewFlipper: ViewFlipper by view(R.id.post_comment_view_flipper)
    val progressBar: ProgressBar by view(R.id.post_comment_progress)
    private val cardContainer: LinearLayout by view(R.id.main_card_container)
    private val saveButton: TextView by view(R.id.save)

    protected lateinit var menuController: MenuController
    /**
     * Exactly one of feedModel and albumFile is expected to be set. initPresenter and
     * initContentContainer throw IllegalArgumentException when both are null, and the feed model
     * wins when both are set.
     */
    protected var feedModel: FeedModel? = null
    private var albumFile: AlbumFile? = null
    protected lateinit var adapter: BaseCommentAdapter
    private var commentPaginationInfo: PaginationResponse<out CommentModel>? = null
    private var contentView: BaseFeedView? = null
    /**
     * Id of the comment being edited, or null while posting new comments. onCommentEditReceived
     * sets it and only onCommentEditSuccess clears it. Because it is a fragment field it outlives
     * the view, so onViewCreated and onStart push it back into the adapter.
     */
    private var editingCommentId: Int? = null
    protected lateinit var presenter: CommentsContract.Presenter
    private val toolbarTitle by lazy { getString(R.string.COMMENTS) }
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun getPresenter(): BasePresenter = presenter

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun getCommentAdapter(): BaseCommentAdapter
    abstract fun getBaseFeedView(): BaseFeedView
    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false

    /**
     * Id sent with every presenter request: the feed's id in feed mode, otherwise the album file's
     * id. With neither model set the !! throws, but initPresenter has already thrown by then.
     */
    private val itemId: Int
        get() = feedModel?.let { it.id }
            ?: albumFile!!.id

    /**
     * menuController comes from the host activity through CastHelper. It is later passed to the
     * presenter and gallery view, and it supplies the refresh colour.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only fire
        // while the view exists.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Arguments must be read before initPresenter, which picks the presenter from whichever
        // model is present.
        arguments?.let {
            feedModel = it.getParcelable(EXTRA_FEED_MODEL)
            albumFile = it.getSerializable(EXTRA_GALLERY_ITEM) as AlbumFile?
        }

        initPresenter()
        initContentContainer()
        initRecyclerView()
        initSwipeRefresh()
        // First page load with a null cursor and isPagination false; the adapter it fills has just
        // been created by initRecyclerView.
        presenter.requestCommentsPaginationInfo(itemId, null, null, false)
        // Restores the edit marker in a recreated view when an edit was in progress.
        editingCommentId?.let(adapter::updateEditingComment)
        setListeners()
    }

    fun setListeners() {
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }
        // Loads the next page using the adapter's last comment id as the cursor; isPagination true
        // routes the result to adapter.updateList.
        showMore.setOnClickListener { presenter.requestCommentsPaginationInfo(itemId, adapter.getLastCommentId(), null, true) }
    }

    /**
     * Builds the header card for the current mode. The feed branch's let evaluates to Unit, not
     * null, so the gallery branch runs only when feedModel is null, and the function throws when
     * neither model is set. contentView is stored only for the feed card.
     */
    private fun initContentContainer() {
        // if we get feedModel it is feedFragment
        feedModel?.let {
            contentView = getBaseFeedView().apply {
                hideCommentsContainer()
                // The card gets an empty SparseBooleanArray and position 0, and is inserted at
                // index 0 so it sits above the container's other children.
                bindModel(it, SparseBooleanArray(), 0)
                cardContainer.addView(this, 0)
            }
            // or galleryItem
        } ?: albumFile?.let { galleryItem ->
            // bind view item to gallery item
            CommentGalleryView(context!!).setMenuController(menuController).apply {
                bindModel(galleryItem)
                cardContainer.addView(this, 0)
            }
        } ?: throw IllegalArgumentException("Comments object not support")
    }

    private fun initRecyclerView() = recycler.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        // The fragment's adapter property is set first so the RecyclerView's adapter assignment on
        // the next line uses the same instance.
        this@BaseCommentsFragment.adapter = getCommentAdapter()
        adapter = this@BaseCommentsFragment.adapter
    }

    private fun initSwipeRefresh() = refreshLayout.apply {
        setColorSchemeColors(menuController.getBrandColor())
        // The fragment itself is the refresh listener, so a swipe lands in onRefresh.
        setOnRefreshListener(this@BaseCommentsFragment)
    }

    private fun initPresenter() {
        presenter = when {
            feedModel != null -> {
                FeedCommentsPresenter(this, menuController)
            }
            albumFile != null -> {
                GalleryCommentsPresenter(this, menuController)
            }
            else -> throw IllegalArgumentException("Comments object not support")
        }
    }

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil.enable()
        // Re-applies the edit marker on every start, not only after view creation.
        editingCommentId?.let(adapter::updateEditingComment)
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears any running refresh and hides the keyboard whenever the fragment leaves the
        // foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Persists the post's comment count: the feed's total, kept up to date by the posts and
        // deletes made here. Gallery presenters store no count.
        presenter.saveCommentCount(itemId, feedModel?.commentsCount ?: adapter.itemCount)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both the post and save buttons land here. Blank or whitespace-only input shows a hint toast
     * and sends nothing; otherwise the trimmed text is sent.
     */
    private fun createOnEditFeed() {
        val commentText = commentEditView.text.toString().trim()
        if (commentText.isNotEmpty()) {
            makePostRequest(commentText)
        } else {
            context!!.showToast(R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(commentText: String) {
        // Moves the flipper off the send button while the request runs; onCommentPostSuccess,
        // onCommentEditSuccess and onCommentRequestError call showPrevious to return it. Only
        // editingCommentId decides whether the text is sent as an edit or as a new comment.
        viewFlipper.showNext()
        editingCommentId?.let {
            presenter.editComment(it, commentText)
        } ?: presenter.postComment(itemId, commentText)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Reloads from the first page with a null cursor; either pagination callback clears the
        // spinner.
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(itemId, null, null, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        presenter.deleteComment(event.comment())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()
        event.comment().run {
            // Stores the id and marks that row in the adapter in one step, then loads the
            // comment's text into the input. The button stays in save mode until the edit
            // succeeds.
            editingCommentId = id().also(adapter::updateEditingComment)
            commentEditView.setText(text())
        }
        commentEditView.requestFocus()
        SoftKeyboardUtils.showKeyboard(activity!!, commentEditView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryItemShareReceived(event: CommentGalleryShareEvent) {
        Timber.d("onGalleryItemShareReceived")
        presenter.shareGalleryItem(this, event.galleryItem())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeedItem(this, feedModel!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryItemLikeEvent(event: CommentGalleryLikeEvent) {
        Timber.d("onGalleryItemLikeEvent")
        // Both like events toggle the like on itemId, whether that is a feed post or a gallery
        // item.
        presenter.requestToggleLike(itemId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryItemLikeEvent(event: FeedLikeEvent) {
        Timber.d("onGalleryItemLikeEvent")
        presenter.requestToggleLike(itemId)
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<out CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // isLast true hides the show-more button and false shows it.
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        // Null or empty data leaves the list unchanged. Non-empty data goes to updateList for a
        // next-page load and to add for a first-page or refresh load.
        response.data?.run {
            if (isNotEmpty()) {
                if (isPagination) {
                    adapter.updateList(this)
                } else {
                    adapter.add(this)
                }
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        context!!.showErrorToast(errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.add(newComment)
        // Keeps the feed's total in step with the list; in gallery mode there is no counter to
        // change.
        feedModel?.let { it.commentsCount++ }
        SoftKeyboardUtils.hideKeyboard(activity)
        // Scrolls to the last row: with 5 rows after the add, position 4 is shown.
        recycler.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id(), editComment.text())
        // Clearing the id and restoring the post button returns the input to new-comment mode.
        editingCommentId = null
        showPostButton()
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        context!!.showToast(R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
        // Mirrors the increment in onCommentPostSuccess.
        feedModel?.let { it.commentsCount-- }
    }

    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        context!!.showErrorToast(errorId, errorMsg)
        viewFlipper.showPrevious()
        // Puts back the button for the current mode, so an unfinished edit stays in save mode and
        // can be retried.
        if (editingCommentId != null) showSaveButton() else showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        context!!.showErrorToast(errorId, errorMsg)
        // contentView exists only in feed mode, so in gallery mode nothing on the card is
        // reverted.
        contentView?.unlikeFeed()
    }

}
