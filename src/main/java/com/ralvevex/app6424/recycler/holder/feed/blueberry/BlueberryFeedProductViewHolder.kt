/*
 * Shows product entries: a swipeable holder whose BaseFeedProductView is looked up once in init,
 * given the menu controller, and bound again on each call after the base holder's own bind.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedProductView

class BlueberryFeedProductViewHolder(root: View, menuController: MenuController) : SwipeableFeedViewHolder(root, menuController) {

    val feedView: BaseFeedProductView

    init {
        // Throws at construction if feed_view is missing or is not a BaseFeedProductView.
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedProductView
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }
}
