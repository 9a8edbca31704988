/*
 * Shows booking calendar items and tracks one selected position. Binding highlights the row whose
 * index equals the stored selection. Taps on free items are passed to the click listener with the
 * item and its position. A tap alone changes no highlight; the caller moves it with selectItem or
 * unSelectAll.
 */
package com.ralvevex.app6424.recycler.adapter.booking.calendar

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(
        private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener)
    : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CalendarItem>()

    /**
     * Index of the highlighted row, or -1 when no row is selected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder =
            BlueberryBookingCalendarViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_calendar_blueberry, parent, false))

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(
                calendarItem = items[position],
                isSelected = lastSelectedPosition == position)

        // Taps on items that are not free are ignored, and the listener is not called for them.
        holder.itemView.setOnClickListener {
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so the selected index still points at the same item.
     */
    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both the new row and the previous row are refreshed, and rebinding happens after the index
     * is saved, so the old row redraws unhighlighted. Moving from 2 to 5 redraws rows 5 and 2.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }
}
