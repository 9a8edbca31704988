/*
 * Shows daily schedule rows in a RecyclerView. Each row is inflated from the layout id supplied by
 * the menu controller's main template and bound to the DailySchedule at its position.
 */
package com.ralvevex.app6424.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.about.DailySchedule
import com.ralvevex.app6424.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {
    private val dailyScheduleList: MutableList<DailySchedule> = mutableListOf()

    /**
     * Clears the current rows before copying the new list, so repeated calls replace the schedule
     * instead of growing it. The full refresh redraws every row, which also empties the list when
     * given an empty input.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder
            = ItemScheduleRowViewHolder(parent.inflate(menuController.mainTemplate.scheduleLayoutId))

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        val dailySchedule = dailyScheduleList[position]
        holder.bind(dailySchedule)
    }

    override fun getItemCount() = dailyScheduleList.size
}
