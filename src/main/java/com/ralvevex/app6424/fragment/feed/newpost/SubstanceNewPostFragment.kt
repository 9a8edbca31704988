/*
 * Gives the shared new-post screen a substance style. It sets the send icon, sets up a custom
 * toolbar layout that it finds by id, and lays attachments out in a two-column grid. The base
 * fragment calls the overrides here for the layout, the link preview view, the title and the
 * attachment list's constraints. newInstance stores the post being edited in the arguments, or
 * null when a new post is being written.
 */
package com.ralvevex.app6424.fragment.feed.newpost

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.view.feed.BaseNewPostOgView
import com.ralvevex.app6424.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import kotlin.jvm.JvmStatic
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            val fragment = SubstanceNewPostFragment()
            val args = Bundle()
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }

        val TAG: String = SubstanceNewPostFragment::class.java.simpleName
        /**
         * Column count of the attachment grid; with 2 columns, three attachments fill one full row
         * and half of a second.
         */
        private const val ATTACHMENT_COLUMN_COUNT = 2
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        // this.view is the fragment's root view, which is already set when onViewCreated runs, so
        // the custom toolbar can be found here before the base setup starts.
        ToolbarInitializer.initSubstanceToolbar(menuController,
                this.view.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), toolbar)
        super.onViewCreated(view, state)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_new_post_substance

    override fun getOgView(): BaseNewPostOgView = SubstanceNewPostPostOgView(activity)

    override fun setToolbarTitle(title: String) {
        // The title goes into the custom toolbar layout rather than into the toolbar widget that
        // the blueberry fragment uses.
        view.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    /**
     * Places the attachment grid below the comment text and aligns it to the end of the content
     * root; requestLayout applies the changed params.
     */
    override fun initRecyclerConstraints() {
        with(attachmentsRecycler.layoutParams as ConstraintLayout.LayoutParams) {
            topToBottom = R.id.commentText
            endToEnd = R.id.contentRoot
        }
        attachmentsRecycler.requestLayout()
    }
}
