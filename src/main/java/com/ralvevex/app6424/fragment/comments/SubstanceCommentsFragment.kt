/*
 * Shows the comments screen in its "substance" styling, filling in the layout, comment adapter,
 * toolbar and top feed view that the base class asks for. The menuController is passed to the
 * adapter, the toolbar setup and whichever feed view is built, so all of them share the host's
 * controller. getBaseFeedView maps the feed model's computed type to one matching view class. Two
 * factory methods build the fragment from either a feed model or a gallery item, each stored under
 * its own argument key.
 */
package com.ralvevex.app6424.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app6424.recycler.adapter.comment.SubstanceCommentAdapter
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
import com.ralvevex.app6424.view.feed.substance.SubstanceCouponView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app6424.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    /**
     * The adapter receives the same menuController that the toolbar and feed views get.
     */
    override fun getCommentAdapter(): BaseCommentAdapter = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view exists; findViewById relies on the layout from getLayoutRes
        // containing R.id.substanceToolbar, and that toolbar layout is wired together with the
        // base toolbar.
        ToolbarInitializer.initSubstanceToolbar(menuController, getView()!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title is set on the SubstanceToolbarLayout, not on the plain toolbar; getView()!!
        // throws if this runs while the fragment has no view.
        getView()!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    override fun getBaseFeedView(): BaseFeedView {
        val view: BaseFeedView
        // The type depends on whether an account exists, so the same feed model can map to a
        // different view for signed-in and signed-out users; feedModel!! throws if no feed model
        // is set.
        val feedType = feedModel!!.type(menuController.accountManager.isAccountExist())
        when (feedType) {
            TYPE_TEXT_ONLY -> {
                view = SubstanceFeedTextOnlyView(context).setMenuController(menuController)
            }

            TYPE_IMAGE -> {
                view = SubstanceFeedImageView(context).setMenuController(menuController)
            }

            TYPE_VIDEO -> {
                view = SubstanceFeedVideoView(context).setMenuController(menuController)
            }

            TYPE_MULTIPLE -> {
                view = SubstanceFeedMultipleView(context).setMenuController(menuController)
            }

            // Image and video product posts share one view class.
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> {
                view = SubstanceFeedProductView(context).setMenuController(menuController)
            }

            TYPE_POST_UNAVAILABLE -> {
                view = SubstanceFeedUnavailableView(context).setMenuController(menuController)
            }

            // Both hosted-video types share one view; this constructor is given context!!, which
            // throws if the fragment is not attached.
            TYPE_YOUTUBE, TYPE_YOUKU -> {
                view = SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            }

            TYPE_BOOKING ->{
                view = SubstanceFeedBookingView(context).setMenuController(menuController);
            }

            TYPE_EVENT -> {
                view = SubstanceFeedEventView(context).setMenuController(menuController)
            }

            TYPE_COUPON -> {
                view = SubstanceCouponView(context!!).setMenuController(menuController)
            }

            else -> {
                // Any type not listed here stops the screen with an exception instead of returning
                // a fallback view.
                throw IllegalArgumentException("Feed type is not support")
            }
        }
        return view
    }

    override fun getLayoutRes(): Int = R.layout.fragment_comments_substance

    companion object {

        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            val fragment = SubstanceCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): SubstanceCommentsFragment {
            val fragment = SubstanceCommentsFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_GALLERY_ITEM, galleryItem)
            fragment.arguments = args
            return fragment
        }
    }
}
