/*
 * Draws one day cell of a booking calendar. The selection marker shows only when the caller flags
 * the day as selected, and the background is transparent for free days and red for the rest.
 */
package com.ralvevex.app6424.recycler.holder.booking.calendar

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

class BlueberryBookingCalendarViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {

    private val selectedDayView by view<ImageView>(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)

        // Both branches set a color, so a recycled cell never keeps the previous day's background.
        if (calendarItem.isFree) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
        }
    }
}
