/*
 * Shows video-hosting entries: unlike the video holder it does not implement PlayableViewHolder,
 * and bind runs the base binding and then fills the BaseFeedVideoHostingView.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedVideoHostingView

class BlueberryFeedVideoHostingViewHolder(root: View, menuController: MenuController) : SwipeableFeedViewHolder(root, menuController) {

    val feedView: BaseFeedVideoHostingView

    init {
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedVideoHostingView
        // Init runs after the base constructor, so the base class already holds the controller
        // when the view gets it.
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }
}
