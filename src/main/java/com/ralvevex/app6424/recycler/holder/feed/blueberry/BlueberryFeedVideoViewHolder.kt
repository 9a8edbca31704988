/*
 * Shows video entries and exposes playback: as a PlayableViewHolder it forwards play and stop to
 * its BaseFeedVideoView, which also gets the like animation and menu controller at creation; bind
 * runs the base binding before filling the view.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.Animation

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.PlayableViewHolder
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedVideoView

class BlueberryFeedVideoViewHolder(root: View,
                                   likeAnimation: Animation,
                                   menuController: MenuController) : SwipeableFeedViewHolder(root, menuController), PlayableViewHolder {

    val feedView: BaseFeedVideoView

    init {
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedVideoView
        feedView.setLikeAnimation(likeAnimation).setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }

    /**
     * The holder keeps no playback state of its own; play and stop act on the view, which holds
     * whatever model was last bound.
     */
    override fun play() {
        feedView.play()
    }

    override fun stop() {
        feedView.stop()
    }
}
