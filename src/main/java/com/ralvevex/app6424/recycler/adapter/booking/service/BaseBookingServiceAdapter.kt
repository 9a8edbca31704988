/*
 * Holds the booking services shown in a RecyclerView and tracks one highlighted row, while
 * subclasses create the views. setBookingServices replaces the whole list and redraws every row.
 * onBindViewHolder gives each holder its service and a selected flag, and forwards row taps with
 * the bound position. selectItem and unSelectAll change the highlight by redrawing only the
 * affected rows.
 */
package com.ralvevex.app6424.recycler.adapter.booking.service

import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(private val onBookingServiceItemClickListener: OnBookingServiceItemClickListener)
    : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    interface OnBookingServiceItemClickListener {
        fun onBookingServiceItemClick(bookingService: BookingService, position: Int)
    }

    private val bookingServices = mutableListOf<BookingService>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingServiceItemClickListener.onBookingServiceItemClick(bookingServices[position], position)
        }
    }

    override fun getItemCount() = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Redraws the highlighted row and then clears the index, so every later bind shows the row as
     * unselected.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
