/*
 * Attaches the menu controller to an event feed view once at construction and hands each bind's
 * model, collapse map and position to that view.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedEventView

class SubstanceFeedEventViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    /**
     * Found by the feed_view id inside root once per holder, so a recycled holder reuses the same
     * child without repeating the lookup on each bind.
     */
    private val feedView: BaseFeedEventView = root.findViewById(R.id.feed_view)

    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
