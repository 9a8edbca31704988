/*
 * Shows event entries: one BaseFeedEventView per holder gets the menu controller at creation and
 * is filled again on every bind call with the given model, collapse state and position.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedEventView

class BlueberryFeedEventViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    private val feedView: BaseFeedEventView

    init {
        feedView = root.findViewById(R.id.feed_view)
        feedView.setMenuController(menuController)
    }

    /**
     * No base-class binding runs here, unlike the swipeable holders; everything shown comes from
     * bindModel.
     */
    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
