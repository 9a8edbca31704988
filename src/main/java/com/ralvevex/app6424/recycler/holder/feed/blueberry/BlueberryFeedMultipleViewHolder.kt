/*
 * Shows multi-item entries in a swipeable holder; the menu controller goes both to the base class
 * and to the BaseFeedMultipleView, and feedView is public, so it can be read from outside the
 * holder.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedMultipleView

class BlueberryFeedMultipleViewHolder(root: View, menuController: MenuController) : SwipeableFeedViewHolder(root, menuController) {

    val feedView: BaseFeedMultipleView

    init {
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedMultipleView
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        // Base binding runs first on every call; the view then receives the same model, collapse
        // state and position.
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }
}
