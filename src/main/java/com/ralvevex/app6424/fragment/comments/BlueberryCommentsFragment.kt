/*
 * Blueberry-styled comments screen built on BaseCommentsFragment: it supplies the comment adapter,
 * the layout and the feed view shown with the comments. After the base onViewCreated it styles the
 * toolbar and status bar, tints the progress spinner, send icon and show-more text with the brand
 * color, and registers itself as a TextWatcher on the comment input so the send icon changes tint
 * as text is typed or cleared. getBaseFeedView picks a Blueberry feed view class from the feed
 * model's type. The two newInstance overloads store either a FeedModel or an AlbumFile under
 * different argument keys.
 */
package com.ralvevex.app6424.fragment.comments

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app6424.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app6424.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app6424.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app6424.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app6424.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app6424.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app6424.util.extension.model.feed.TYPE_YOUTUBE
import com.ralvevex.app6424.util.extension.model.feed.type
import com.ralvevex.app6424.view.feed.BaseFeedView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment(), TextWatcher {

    /**
     * A new adapter is built on each call, sharing this fragment's menuController.
     */
    override fun getCommentAdapter(): BlueberryCommentAdapter = BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Unlike the chat search fragments, super runs first here, so toolbar styling, tinting and the
     * text listener are applied after the base class's own view setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, this.view!!.findViewById(R.id.statusBar))
        colorifyViews()
        // Registering this fragment means afterTextChanged retints the send icon on every edit.
        commentEditView.addTextChangedListener(this)
    }

    /**
     * Tints the drawables in place with the brand color from menuController; afterTextChanged
     * later overrides the send icon's tint once text is entered.
     */
    private fun colorifyViews() {
        val brandColor = menuController.getBrandColor()
        ColorFilterHelper.colorifyDrawable(progressBar.indeterminateDrawable, brandColor)
        ColorFilterHelper.colorifyDrawable(postCommentView.drawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(): BaseFeedView {
        // Throws if feedModel is null, so this may only be called when the screen shows a feed
        // item.
        val feedModel = feedModel!!
        // The type depends on whether an account exists, because type() takes that flag; any type
        // not listed below throws IllegalArgumentException.
        val authorized = menuController.accountManager.isAccountExist()
        // Picks the feed view matching the numeric feed type
        return when (feedModel.type(authorized)) {
            TYPE_TEXT_ONLY -> BlueberryFeedTextOnlyView(context).setMenuController(menuController)
            TYPE_IMAGE -> BlueberryFeedImageView(context).setMenuController(menuController)
            TYPE_VIDEO -> BlueberryFeedVideoView(context).setMenuController(menuController)
            TYPE_MULTIPLE -> BlueberryFeedMultipleView(context).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> BlueberryFeedProductView(context).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> BlueberryFeedUnavailableView(context).setMenuController(menuController)
            // These two constructors take a non-null Context, hence context!!; the other views
            // accept the nullable context as it is.
            TYPE_YOUTUBE, TYPE_YOUKU -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> BlueberryFeedBookingView(context).setMenuController(menuController)
            TYPE_EVENT -> BlueberryFeedEventView(context).setMenuController(menuController)
            TYPE_COUPON -> BlueberryFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* no-impl */
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        /* no-impl */
    }

    /**
     * Example: typing the first character makes the text non-empty, so the send icon switches from
     * the brand color to blueberry_blue_color; deleting back to empty restores the brand color.
     */
    override fun afterTextChanged(editable: Editable) {
        val postCommentDrawable = postCommentView.drawable
        if (editable.isEmpty()) {
            ColorFilterHelper.colorifyDrawable(postCommentDrawable, menuController.getBrandColor())
        } else {
            // context!! throws if the fragment is not attached when text changes.
            val color = ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
            ColorFilterHelper.colorifyDrawable(postCommentDrawable, color)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_comments_blueberry

    companion object {

        /**
         * Holds the class's simple name, "BlueberryCommentsFragment".
         */
        val TAG: String = BlueberryCommentsFragment::class.java.simpleName!!

        /**
         * Feed items are stored as a Parcelable under EXTRA_FEED_MODEL.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
                }
            }
        }

        /**
         * Gallery items are stored as a Serializable under a separate key, EXTRA_GALLERY_ITEM, so
         * each instance built here carries only one of the two extras.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
        }
    }
}
