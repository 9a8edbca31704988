/*
 * Shows booking entries: init gives the layout's BaseFeedBookingView the menu controller once, and
 * every bind passes the model, shared collapse state and position straight through to it.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedBookingView

class BlueberryFeedBookingViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    private val feedView: BaseFeedBookingView

    init {
        // The result type is inferred from the field, so the layout's feed_view must be a
        // BaseFeedBookingView.
        feedView = root.findViewById(R.id.feed_view)
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
