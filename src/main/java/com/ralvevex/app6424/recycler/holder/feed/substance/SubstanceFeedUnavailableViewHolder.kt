/*
 * Delegates binding for the unavailable feed layout to its BaseFeedUnavailableView root, which is
 * given the menu controller at construction.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedUnavailableView

class SubstanceFeedUnavailableViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    private val feedView: BaseFeedUnavailableView = root as BaseFeedUnavailableView

    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        // Every argument is passed unchanged; the view receives the caller's SparseBooleanArray
        // instance itself, not a copy.
        feedView.bindModel(model, collapseStatus, position)
    }
}
