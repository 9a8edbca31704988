/*
 * Gives the shared new-post screen a blueberry style. It tints the send icon, sets up the toolbar
 * and status bar before the base class sets up the rest of the view, and lays attachments out in a
 * single horizontal row. The base fragment calls the overrides here for the layout, the link
 * preview view, the title, the send-icon color and the attachment list's constraints. newInstance
 * stores the post being edited in the arguments, or null when a new post is being written.
 */
package com.ralvevex.app6424.fragment.feed.newpost

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.feed.BaseNewPostOgView
import com.ralvevex.app6424.view.feed.blueberry.BlueberryNewPostOgView
import kotlin.jvm.JvmStatic
import timber.log.Timber

class BlueberryNewPostFragment : BaseNewPostFragment() {

    val statusBar by view<View>(R.id.statusBar)

    /**
     * The send icon and toolbar are prepared before super.onViewCreated is called, so they are
     * already styled when the base class's setup runs.
     */
    override fun onViewCreated(view: View, state: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        sendImage.setImageResource(R.drawable.ic_send_grey)
        // The image resource must be set first, because the tint is applied to the drawable that
        // the resource produces.
        ColorFilterHelper.colorifyDrawable(sendImage.drawable, menuController.brandColor)

        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, state)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_new_post_blueberry

    override fun getOgView(): BaseNewPostOgView = BlueberryNewPostOgView(activity)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initSendImageColor(desc: String) {
        // An empty desc keeps the icon in the brand color, and any non-empty desc switches it to
        // the fixed blueberry blue, so typing a single letter turns the icon blue.
        val color = if (desc.isEmpty()) menuController.brandColor
                else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        ColorFilterHelper.colorifyDrawable(sendImage.drawable, color)
    }

    override fun initRecyclerConstraints() {
        // Places the attachment list below the comment text and aligns it to the end of the
        // content root; requestLayout makes the changed params take effect.
        with(attachmentsRecycler.layoutParams as ConstraintLayout.LayoutParams) {
            topToBottom = R.id.commentText
            endToEnd = R.id.contentRoot
        }
        attachmentsRecycler.requestLayout()
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()
            val args = Bundle()
            // A null editingFeed is stored as it is, so the same factory covers both creating a
            // post and editing one.
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }

        val TAG: String = BlueberryNewPostFragment::class.java.simpleName
    }
}
