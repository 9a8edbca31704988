/*
 * Binds video feed items and lets callers start and stop playback through the PlayableViewHolder
 * interface, all by delegation to a BaseFeedVideoView root that gets a like animation and menu
 * controller at construction.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.Animation

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.recycler.holder.feed.PlayableViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedVideoView

class SubstanceFeedVideoViewHolder(root: View, likeAnimation: Animation, menuController: MenuController) : BaseFeedViewHolder(root), PlayableViewHolder {

    private val feedView: BaseFeedVideoView = root as BaseFeedVideoView

    init {
        // Chained: the object returned by setLikeAnimation receives the menu controller.
        feedView.setLikeAnimation(likeAnimation).setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }

    /**
     * Playback control is left entirely to the view; the holder tracks no playing state, so
     * repeated play or stop calls reach the view each time.
     */
    override fun play() {
        feedView.play()
    }

    override fun stop() {
        feedView.stop()
    }
}
