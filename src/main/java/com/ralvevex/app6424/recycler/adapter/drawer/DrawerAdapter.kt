/*
 * Lists a fixed set of DrawerItem rows and lets the menuTemplate on menuController build the view
 * holders, so the drawer's look follows that template. Counters change in place through
 * updateItemCounter.
 */
package com.ralvevex.app6424.recycler.adapter.drawer

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.DrawerItem
import com.ralvevex.app6424.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(
        private val drawerItems: List<DrawerItem>,
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder =
            menuController.menuTemplate.drawerViewHolder(menuController, parent);

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        holder.bind(drawerItems[position])
    }

    override fun getItemCount(): Int = drawerItems.size

    fun updateItemCounter(itemType: Int, counter: Int) {
        // first throws NoSuchElementException when no item has this type, and only the first
        // matching item gets the counter.
        val drawerItem = drawerItems.first { it.type() == itemType }
        val index = drawerItems.indexOf(drawerItem)
        drawerItem.setCounter(counter)
        // Only the changed row is rebound to show its new counter.
        notifyItemChanged(index)
    }
}
