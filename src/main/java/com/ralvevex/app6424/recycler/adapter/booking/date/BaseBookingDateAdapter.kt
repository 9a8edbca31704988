/*
 * Base adapter for a list of dates that tracks one selected row and leaves view creation to
 * subclasses. setDates replaces the dates, and addDates appends to them. Each bind tells the
 * holder whether its position equals lastSelectedPosition. selectItem schedules redraws for the
 * new row and the old one, so both are rebound with the updated highlight.
 */
package com.ralvevex.app6424.recycler.adapter.booking.date

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.recycler.holder.booking.date.BaseBookingDateViewHolder
import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }

    private val mutableDates = ArrayList<LocalDateTime>()

    /**
     * This holds an index, not a date, so replacing or appending dates leaves the highlight on the
     * same index.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    protected val dates: List<LocalDateTime>
        get() = mutableDates

    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(mutableDates[position], lastSelectedPosition == position)
    }

    override fun getItemCount(): Int {
        return mutableDates.size
    }

    fun setDates(dates: List<LocalDateTime>) {
        mutableDates.clear()
        mutableDates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        mutableDates.addAll(dates)
        notifyDataSetChanged()
    }

    // Matches by day of year only; returns -1 when no date matches
    fun getItemPositionByValue(date: LocalDateTime): Int {
        var found = -1
        for (i in mutableDates.indices) {
            // The first match wins: if the same day number appears in two different years, the
            // earlier index is returned.
            if (mutableDates[i].dayOfYear == date.dayOfYear) {
                found = i
                break
            }
        }
        return found
    }

    fun getDateByPosition(position: Int): LocalDateTime {
        return mutableDates[position]
    }

    fun selectItem(position: Int) {
        // Both rows are marked before lastSelectedPosition moves, so the old row is rebound as
        // unselected and the new one as selected.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
