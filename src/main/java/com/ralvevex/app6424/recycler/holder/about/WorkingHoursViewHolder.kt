/*
 * Shows a working-hours period as a "start - end" range of 12-hour clock times, formatting each
 * end point in the app's GMT zone.
 */
package com.ralvevex.app6424.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.Configuration
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.about.TimePeriod

import java.util.Calendar
import java.util.Locale

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val workHourView: TextView = itemView.findViewById(R.id.work_hour)

    fun bind(timePeriod: TimePeriod) {
        val from = formatHour(timePeriod.start())
        val to = formatHour(timePeriod.end())
        workHourView.text = "$from - $to"
    }

    /**
     * The millis are read in Configuration.GMT_TIME_ZONE, not the device zone, so 48600000 ms
     * (13.5 h) gives "01:30 PM" on any device. Locale.ENGLISH keeps the AM/PM markers in English.
     */
    private fun formatHour(timeMillis: Long): String {
        val timeCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        timeCalendar.timeInMillis = timeMillis
        // 12-hour clock with upper-case marker, e.g. "09:30 AM"
        return String.format(Locale.ENGLISH, "%1\$tI:%1\$tM %1\$Tp", timeCalendar)
    }
}
