/*
 * Base adapter that lists the services of one CalendarItem, leaving view creation to subclasses.
 * Because calendarItem is lateinit, setData must run before the RecyclerView asks for a count.
 */
package com.ralvevex.app6424.recycler.adapter.booking.confirmservice

import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.recycler.holder.booking.confirmservice.BookingConfirmServiceViewHolder

abstract class BaseBookingConfirmServiceAdapter : RecyclerView.Adapter<BookingConfirmServiceViewHolder>() {

    private lateinit var calendarItem: CalendarItem

    override fun onBindViewHolder(holder: BookingConfirmServiceViewHolder, position: Int) {
        val service = calendarItem.services[position]
        // Each row pairs a service with the time at the same index, so times needs at least as
        // many entries as services or this lookup throws.
        holder.bind(service, calendarItem.times[position])
    }

    override fun getItemCount(): Int {
        return calendarItem.services.size
    }

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
