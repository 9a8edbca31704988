/*
 * Adds a delete action inside a swipe layout to the base wish row. Tapping the delete container
 * posts a WishDeleteEvent with the bound wish on the default EventBus. Each bind resets the swipe
 * layout.
 */
package com.ralvevex.app6424.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app6424.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView: View = root.findViewById(R.id.container_delete)

    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener { EventBus.getDefault().post(WishDeleteEvent(wishModel)) }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // This runs after super on every bind, so a recycled holder starts unswiped for its new
        // item.
        ramblerSwipeLayout.reset()
    }

}
