/*
 * Shows CalendarItem rows with at most one highlighted as selected, and forwards row clicks to the
 * listener given at construction. A click alone changes no selection. Selection changes only
 * through selectItem or unSelectAll, which record lastSelectedPosition and ask the RecyclerView to
 * rebind the affected rows, so bind receives the new selected flag.
 */
package com.ralvevex.app6424.recycler.adapter.booking.time

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(private val onBookingTimeClickListener: OnBookingTimeClickListener) : RecyclerView.Adapter<SubstanceBookingTimeViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CalendarItem>()
    /**
     * Index of the highlighted row, or NO_SELECTED_POSITION when no row is highlighted; bind
     * compares each row's position against it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingTimeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SubstanceBookingTimeViewHolder(inflater.inflate(R.layout.item_booking_time_substance, parent, false))
    }

    override fun onBindViewHolder(holder: SubstanceBookingTimeViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The lambda captures the position at bind time, so a click reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener { onBookingTimeClickListener.onBookingTimeClick(items[position], position) }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items += items
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Both the new row and the previous row are rebound, so the old highlight is cleared and
        // the new one is drawn.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingTimeClickListener {
        fun onBookingTimeClick(calendarItem: CalendarItem, position: Int)
    }
}
