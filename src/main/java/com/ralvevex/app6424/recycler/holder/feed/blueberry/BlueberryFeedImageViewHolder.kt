/*
 * Shows image entries inside a swipeable holder: the base class receives the menu controller, the
 * BaseFeedImageView gets both the like animation and the controller, and bind runs the base
 * binding before filling the view.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.Animation

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.SwipeableFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedImageView

class BlueberryFeedImageViewHolder(root: View,
                                   likeAnimation: Animation,
                                   menuController: MenuController) : SwipeableFeedViewHolder(root, menuController) {

    val feedView: BaseFeedImageView

    init {
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedImageView
        // setMenuController is called on whatever setLikeAnimation returns, so that setter must
        // keep returning an object with this method.
        feedView.setLikeAnimation(likeAnimation).setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bind(model, collapseStatus, position)
        feedView.bindModel(model, collapseStatus, position)
    }
}
