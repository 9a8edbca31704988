/*
 * Shows coupon entries by handing all drawing to a BaseFeedCouponView found in the item layout;
 * bind passes the model, collapse state and position to it unchanged.
 */
package com.ralvevex.app6424.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.view.feed.BaseFeedCouponView

class BlueberryCouponViewHolder(root: View, menuController: MenuController) : BaseFeedViewHolder(root) {

    private val feedView: BaseFeedCouponView

    init {
        // The cast throws during construction if feed_view is missing or is another view type, so
        // a wrong layout fails before any bind.
        feedView = root.findViewById<View>(R.id.feed_view) as BaseFeedCouponView
        feedView.setMenuController(menuController)
    }

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) =
            feedView.bindModel(model, collapseStatus, position)
}
