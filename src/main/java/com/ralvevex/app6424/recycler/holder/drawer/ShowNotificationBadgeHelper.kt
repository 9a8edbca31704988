/*
 * Shows or hides a drawer row's notification badge. It is visible only for chat items with a
 * positive counter, and only then is it given the count and the two colours.
 */
package com.ralvevex.app6424.recycler.holder.drawer

import com.ralvevex.app6424.model.DrawerItem
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(item: DrawerItem, brandColor: Int, textColor: Int,
                                notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter()
    // The badge is shown only for items of type 5 that have a positive counter
    notificationBadgeView.setVisible((item.type() == NavigationItem.MenuType.CHAT) && (counter > 0))
    // The check reads back the visibility just set. A chat item with counter 0, or any non-chat
    // item, leaves the badge hidden and not restyled.
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
