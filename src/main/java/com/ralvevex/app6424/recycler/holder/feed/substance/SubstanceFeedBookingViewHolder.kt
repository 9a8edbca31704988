/*
 * Wraps a booking feed view in a recycler holder, wiring its menu controller once at creation and
 * forwarding each bind to the view.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedBookingView

class SubstanceFeedBookingViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    /**
     * The root itself must be a BaseFeedBookingView; any other layout type makes the cast throw a
     * ClassCastException when the holder is built.
     */
    private val feedView = root as BaseFeedBookingView

    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
