/*
 * Shows album images as a horizontal, snapping pager and offers like, comment and share controls
 * for the page the user has settled on. The item list and start index come from the fragment
 * arguments, and onViewCreated builds the recycler from them. lastVisiblePosition tracks the
 * settled page and is the index behind every button and counter. A like is applied to the model
 * and the counters at once, then sent through the presenter, and it is undone if the request fails
 * or the fragment stops before the answer. A share keeps its helper until a permission result
 * arrives.
 */
package com.ralvevex.app6424.fragment.gallery.pager

import android.app.Activity
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.tool.ShareMessageBuilder
import com.ralvevex.app6424.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.ScrollLinearLayoutManager
import com.ralvevex.app6424.util.ShareHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.toast.showErrorToast

import java.io.Serializable

import timber.log.Timber

class GalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    /**
     * Host activity cast in onAttach; onViewCreated, the listeners and the presenter all read
     * settings, templates and navigation from it.
     */
    private lateinit var menuController: MenuController

    private lateinit var presenter: GalleryPagerContract.Presenter
    private lateinit var layoutManager: ScrollLinearLayoutManager
    private lateinit var adapter: GalleryPagerAdapter

    /**
     * Same list the adapter is filled with; counters and share read from it by index.
     */
    private lateinit var items: List<AlbumFile>
    /**
     * Index of the page that last came fully to rest; starts at POSITION_EXTRA and changes only
     * when scrolling goes idle on a different page.
     */
    private var lastVisiblePosition: Int = 0
    /**
     * True from the moment a like toggle is sent until success, error or onStop clears it; it
     * decides whether a rollback is still owed.
     */
    private var likeToggleReceiving: Boolean = false
    /**
     * Index of the item that was toggled, so a rollback hits that item even if the user has paged
     * to another one meanwhile.
     */
    private var likeTogglePosition: Int = 0

    private lateinit var likeAnimation: Animation

    /**
     * Created on each share click and kept so permission results and onPause can reach the running
     * share.
     */
    private var shareHelper: ShareHelper? = null

    companion object {

        @JvmStatic val TAG = GalleryPagerFragment::class.java.simpleName!!

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragment {
            val fragment = GalleryPagerFragment()
            val bundle = Bundle()
            // The cast throws ClassCastException if the passed list is not Serializable at
            // runtime.
            bundle.putSerializable(ITEMS_EXTRA, items as Serializable)
            bundle.putInt(POSITION_EXTRA, pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun isDrawerEnabled() = false;

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Everything in onViewCreated and the click listeners depends on this, so the host
        // activity must serve as a MenuController.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_gallery_item_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // One setting hides both the like and the comment controls together.
        val hideCommentsAndLikes = menuController.appConfigStorage().appSettings().hideCommentsAndLikes()
        view.findViewById<LinearLayout>(R.id.likeLayout).setVisible(!hideCommentsAndLikes)
        view.findViewById<LinearLayout>(R.id.commentsLayout).setVisible(!hideCommentsAndLikes)
        // Listeners are attached before presenter and items are assigned below; this is fine
        // because they read those fields only when clicked.
        setListeners()
        view.findViewById<ImageView>(R.id.commentsButton)
                .setImageDrawable(ContextCompat.getDrawable(activity!!, menuController.galleryTemplate.getCommentDrawable()))
        view.findViewById<TextView>(R.id.shareText).text = menuController.galleryTemplate.getShareString(resources)
        ToolbarInitializer.initActionBar(menuController, view.findViewById(R.id.toolbar))

        presenter = GalleryPagerPresenter(this, menuController)
        // Unchecked cast of the argument list back to AlbumFile items.
        items = arguments!!.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        lastVisiblePosition = arguments!!.getInt(POSITION_EXTRA)
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // The recycler must be set up before updateCounters; an out-of-range start position makes
        // updateCounters throw IndexOutOfBoundsException.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)
    }

    private fun setListeners() {
        view!!.findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
            Timber.d("onLikeClicked")
            MultiplyClickPreventor.prevent(view)
            // Remember which item is toggled before anything else, for a later rollback.
            likeTogglePosition = lastVisiblePosition
            // Model and counters change before the request is sent, so the user sees the result at
            // once.
            toggleLike()
            // The flag is set only once the local toggle is done, so onStop or an error finds a
            // complete change to undo.
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        }

        view!!.findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener {
            Timber.d("onCommentsClicked")
            MultiplyClickPreventor.prevent(view)
            menuController.navigationController.goComments(currentItem())
        }

        view!!.findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
            Timber.d("onShareClicked")
            MultiplyClickPreventor.prevent(view)
            presenter.requestIncrementAmountOfShares(currentItem().id)
            shareHelper = ShareHelper(this,
                    ShareMessageBuilder.createShareGalleryMessage(context!!,
                            menuController.appConfigStorage().appSettings().shareConfig.app),
                    ServerAttachment(fileName = items[lastVisiblePosition].fileName, type = ServerAttachmentType.IMAGE),
                    null,
                    menuController.appConfigStorage().appBrand())
            shareHelper!!.share()
        }
    }

    private fun initRecyclerView(initialPosition: Int) {
        // setHasFixedSize tells the RecyclerView that changes to its adapter content do not alter
        // its own size.
        view!!.findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)
        layoutManager = ScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        // Horizontal paging is locked while the current image is zoomed in
        adapter = GalleryPagerAdapter(menuController, object : OnImageZoomListener {
            override fun onZoomed(isZoomed: Boolean) {
                layoutManager.isScrollEnabled = !isZoomed
            }
        })
        adapter.addAll(items)
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // PagerSnapHelper makes each fling come to rest centered on a single page.
        PagerSnapHelper().attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recycler))
        view!!.findViewById<RecyclerView>(R.id.recycler).scrollToPosition(initialPosition)

        view!!.findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // Returns -1 (RecyclerView.NO_POSITION) when no page is fully on screen, for
                // example while a swipe is still settling.
                val currentVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Example: resting on page 2 and swiping to page 3 rebinds page 2, shows the
                // counts of page 3 and sets lastVisiblePosition to 3; a swipe that falls back to
                // page 2 changes nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        currentVisiblePosition != lastVisiblePosition &&
                        currentVisiblePosition != -1) {
                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(currentVisiblePosition)
                    lastVisiblePosition = currentVisiblePosition
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // The helper answers only one permission result and is then dropped; a later result finds
        // nothing to do.
        if (shareHelper != null) {
            shareHelper!!.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so the pager shows no toolbar title.
        view!!.findViewById<Toolbar>(R.id.toolbar).setTitle("")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        if (shareHelper != null) {
            // Only cancels the running task; the helper stays so a pending permission result can
            // still reach it.
            shareHelper!!.attemptCancelTask()
        }
    }
    
    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // Roll back the optimistic like toggle if the server has not answered yet
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            revertLike()
        }
    }

    /**
     * presenter is lateinit, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter(): BasePresenter? = presenter

    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        // position must lie within items; no bounds check is made here.
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        view!!.findViewById<TextView>(R.id.likesCount).text =
                menuController.galleryTemplate.getLikeString(resources, item.amountOfLikes)
        // The icon is chosen only from the item's isLiked flag; likesCount text comes from the
        // gallery template.
        view!!.findViewById<ImageView>(R.id.likeButton)
                .setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        view!!.findViewById<TextView>(R.id.commentsCount).text =
                menuController.galleryTemplate.getCommentString(resources, item.amountOfComments)
    }

    private fun toggleLike() {
        // revertLike undoes a toggle by calling this same method again on the toggled item.
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem() = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        // The model already holds the new state, so success only ends the pending period.
        likeToggleReceiving = false
    }

    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // Only a pending toggle is rolled back, so an error that arrives after onStop already
        // reverted does not flip the like a second time.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            revertLike()
        }
    }

    private fun revertLike() {
        presenter.updateLikesInModel(items[likeTogglePosition])
        // Counters are refreshed for the page now shown, which may differ from likeTogglePosition;
        // the toggled item's counts show when its page settles again.
        updateCounters(lastVisiblePosition)
    }

    override fun startLikeAnimation() {
        view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.VISIBLE
        // The listener is replaced on each call; it hides the overlay when the animation ends.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.GONE
            }
        })
        view!!.findViewById<ImageView>(R.id.animatedLike).startAnimation(likeAnimation)
    }

    /**
     * Called by the adapter with true while an image is zoomed in and false when it is not; paging
     * is switched off while zoomed.
     */
    interface OnImageZoomListener {
        fun onZoomed(isZoomed: Boolean)
    }
}
