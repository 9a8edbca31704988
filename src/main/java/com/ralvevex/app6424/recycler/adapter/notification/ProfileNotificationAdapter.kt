/*
 * Lists the user's notifications as item_my_notification rows, each bound by a
 * ProfileNotificationViewHolder that shares one MenuController. setNotification replaces the whole
 * list and triggers a full redraw. It mirrors the loyalty adapter apart from the model and layout.
 */
package com.ralvevex.app6424.recycler.adapter.notification

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.account.MyNotificationModel
import com.ralvevex.app6424.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class ProfileNotificationAdapter : RecyclerView.Adapter<ProfileNotificationViewHolder> {
    private val menuController: MenuController
    /**
     * Adapter-owned copy, filled only by setNotification, so it stays in step with what
     * getItemCount reports.
     */
    private val notifications = ArrayList<MyNotificationModel>()

    constructor(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) =
            holder.bind(notifications[position])

    override fun getItemCount() = notifications.size

    /**
     * Clears first, so the result always holds exactly modelList; duplicates within modelList are
     * kept as separate rows.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
