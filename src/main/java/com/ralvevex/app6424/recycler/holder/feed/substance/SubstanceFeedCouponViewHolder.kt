/*
 * Holds a coupon feed view found inside the item layout, sets its menu controller once and passes
 * every bind through to it.
 */
package com.ralvevex.app6424.recycler.holder.feed.substance

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedCouponView

class SubstanceFeedCouponViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    /**
     * Looked up by id within root rather than cast, so root can be a container around the feed
     * view; it is declared before init because Kotlin runs initializers and init blocks in source
     * order.
     */
    private var feedView: BaseFeedCouponView = root.findViewById(R.id.feed_view)

    init {
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        feedView.bindModel(model, collapseStatus, position)
    }
}
