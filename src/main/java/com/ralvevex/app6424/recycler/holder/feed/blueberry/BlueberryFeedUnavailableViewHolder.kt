/*
 * Shows entries of the unavailable kind: a swipeable holder that finds its BaseFeedUnavailableView
 * once, passes it the menu controller, and on each bind lets the base class act before the view is
 * filled.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableViewHolder(root: View, menuController: MenuController) : SwipeableFeedViewHolder(root, menuController) {

    val feedView: BaseFeedUnavailableView

    init {
        // The cast fails at creation when feed_view is absent or of another type.
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedUnavailableView
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }
}
