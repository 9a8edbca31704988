/*
 * Base holder for navigation drawer rows. bind sets the title and asks the subclass for a
 * background and a text colour, then passes both to the badge helper. It also makes a click on the
 * whole row run the item's click action. Subclasses supply the two colours and may extend bind.
 */
package com.ralvevex.app6424.recycler.holder.drawer

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.DrawerItem
import com.ralvevex.app6424.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are looked up once, when the holder is created, and reused on every bind.
     */
    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        drawerItemView.text = drawerItem.title()

        val backgroundColor = getBackgroundColor()
        val textColor = getTextColor()
        // The background colour is passed as the badge colour, so the badge is drawn in whatever
        // the subclass returns as its background colour.
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)
        itemView.setOnClickListener { drawerItem.onClickListener().run() }
    }

    abstract fun getBackgroundColor(): Int
    abstract fun getTextColor(): Int
}
