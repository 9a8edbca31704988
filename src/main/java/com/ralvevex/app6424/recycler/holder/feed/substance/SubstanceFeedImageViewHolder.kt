/*
 * Configures an image feed view with a like animation and a menu controller when the holder is
 * created, then delegates binding to it.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.Animation

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedImageView

class SubstanceFeedImageViewHolder(root: View, likeAnimation: Animation, menuController: MenuController) : BaseFeedViewHolder(root) {

    /**
     * Direct cast, so the inflated root must itself be a BaseFeedImageView.
     */
    private val feedView = root as BaseFeedImageView

    init {
        // The like animation is set first, and the call's return value receives the menu
        // controller, so setLikeAnimation has to return an object that offers setMenuController.
        feedView.setLikeAnimation(likeAnimation).setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
