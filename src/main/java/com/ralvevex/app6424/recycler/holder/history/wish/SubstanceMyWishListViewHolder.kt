/*
 * Adds a three-dots popup menu to the base wish row. Choosing its delete item posts a
 * WishDeleteEvent for the bound wish on the default EventBus. PopupMenuHelper builds the menu from
 * a menu resource and a list of pairs, each holding an item id and whether that item is visible.
 */
package com.ralvevex.app6424.recycler.holder.history.wish

import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app6424.model.history.WishModel
import com.ralvevex.app6424.util.PopupMenuHelper
import com.ralvevex.app6424.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    /**
     * The click listener checks this id, and menuItemsVisibility lists it, so both refer to the
     * same menu entry.
     */
    private val MENU_ITEM_DELETE = R.id.menu_item_delete

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.three_dots_menu)

    init {
        threeDotsMenuView.setOnClickListener {
            val menuItemClickListener = PopupMenu.OnMenuItemClickListener {
                if (it.itemId == MENU_ITEM_DELETE)
                    EventBus.getDefault().post(WishDeleteEvent(wishModel))
                // Returning false reports the click as not consumed to PopupMenu. By this point
                // the delete event has already been posted.
                false
            }

            PopupMenuHelper.show(R.menu.menu_item_my_wish_substance, it, menuItemClickListener, menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // The menu button is made visible on every bind, whatever its earlier state.
        threeDotsMenuView.setVisible(true)
    }

    /**
     * Only the delete item is listed, and it is always shown.
     */
    private fun menuItemsVisibility() = listOf(
        Pair(MENU_ITEM_DELETE, true)
    )

}
