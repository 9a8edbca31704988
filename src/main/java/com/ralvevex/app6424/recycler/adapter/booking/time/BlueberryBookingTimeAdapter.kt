/*
 * Feeds a RecyclerView a list of LocalTime values, inflating the blueberry time item layout for
 * each row and handing each time to the view holder's bind. The adapter owns its list, and
 * setTimes replaces it wholesale and then redraws every row.
 */
package com.ralvevex.app6424.recycler.adapter.booking.time

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.holder.booking.time.BlueberryBookingTimeViewHolder
import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    private val times = mutableListOf<LocalTime>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingTimeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BlueberryBookingTimeViewHolder(inflater.inflate(R.layout.item_booking_time_blueberry, parent, false))
    }

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount(): Int = times.size

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not shown until setTimes runs again.
     */
    fun setTimes(times: List<LocalTime>) {
        this.times.clear()
        this.times.addAll(times)
        notifyDataSetChanged()
    }
}
