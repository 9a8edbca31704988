/*
 * Binds text-only feed items by delegating to the root view, which receives the menu controller
 * once when the holder is built.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedTextOnlyView

class SubstanceFeedTextOnlyViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    /**
     * Declared before init because property initializers and init blocks run top to bottom; the
     * cast fails for a root of any other type.
     */
    private val feedView: BaseFeedTextOnlyView = root as BaseFeedTextOnlyView

    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
