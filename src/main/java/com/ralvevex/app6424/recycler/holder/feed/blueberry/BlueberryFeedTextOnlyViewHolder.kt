/*
 * Shows text-only entries: the base holder handles its share of binding and the
 * BaseFeedTextOnlyView draws the content, and bind calls both in that order with identical
 * arguments.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedTextOnlyView

class BlueberryFeedTextOnlyViewHolder(root: View, menuController: MenuController) :
        SwipeableFeedViewHolder(root, menuController) {

    val feedView: BaseFeedTextOnlyView

    init {
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedTextOnlyView
        // This is the same controller instance the base constructor received.
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }
}
