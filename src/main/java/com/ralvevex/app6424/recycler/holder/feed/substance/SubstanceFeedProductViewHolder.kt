/*
 * Forwards product feed items to a BaseFeedProductView that is the holder's root, after giving it
 * the menu controller in the constructor.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedProductView

class SubstanceFeedProductViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    private val feedView: BaseFeedProductView = root as BaseFeedProductView

    /**
     * Runs once per holder, not per bind, so a recycled holder keeps the same controller for every
     * item it shows.
     */
    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
