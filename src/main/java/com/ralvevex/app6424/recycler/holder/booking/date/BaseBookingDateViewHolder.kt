/*
 * Base holder for a booking date cell, sharing the weekday and date views. Its bind writes the
 * short weekday name, and subclasses fill the date text and show the selection.
 */
package com.ralvevex.app6424.recycler.holder.booking.date

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseBookingDateViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    protected val dayOfWeekView: TextView by view(R.id.day_of_week)
    protected val dateView: TextView by view(R.id.date)

    /**
     * Overrides must call super so that the weekday text is still set.
     */
    @CallSuper
    open fun bind(date: LocalDateTime, isSelected: Boolean) {
        dayOfWeekView.text = date.dayOfWeek().asShortText
    }

}
