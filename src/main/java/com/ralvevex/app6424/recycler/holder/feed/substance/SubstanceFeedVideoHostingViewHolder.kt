/*
 * Connects a video-hosting feed view to the recycler: the menu controller is set when the holder
 * is created and binding is delegated to the view.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    /**
     * Cast of the root itself; unlike SubstanceFeedVideoViewHolder this holder does not implement
     * PlayableViewHolder, so it exposes no play or stop.
     */
    private val feedView: BaseFeedVideoHostingView = root as BaseFeedVideoHostingView

    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
