/*
 * Binds a booking calendar entry to a list row. The item's first time is shown as dot-formatted
 * text, and a selection mark is shown or hidden to match the flag the caller passes in.
 */
package com.ralvevex.app6424.recycler.holder.booking.time

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.util.getDotTime
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import org.joda.time.LocalDateTime

class SubstanceBookingTimeViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        with(timeView) {
            // times must be non-empty and its first element must be a LocalDateTime, or the index
            // or the cast throws.
            val localDateTime = baseCalendarItem.times[0] as LocalDateTime
            text = getDotTime(localDateTime)
        }

        selectedView.setVisible(isSelected)
    }

}
