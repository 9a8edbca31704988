/*
 * Binds one day's schedule into a row by looking up the BaseScheduleRow once at construction and
 * passing each DailySchedule to it on bind.
 */
package com.ralvevex.app6424.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.about.DailySchedule
import com.ralvevex.app6424.view.schedule.BaseScheduleRow

class ItemScheduleRowViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow: BaseScheduleRow = itemView.findViewById(R.id.schedule_row)

    fun bind(dailySchedule: DailySchedule) {
        scheduleRow.setDailySchedule(dailySchedule)
    }
}
