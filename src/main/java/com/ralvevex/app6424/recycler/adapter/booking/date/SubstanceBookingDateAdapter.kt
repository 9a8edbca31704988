/*
 * Date adapter that inflates the substance date layout and reports row taps to an
 * OnBookingDateClickListener supplied by its owner. The adapter does not select the tapped row
 * itself. The listener receives the position and may call selectItem.
 */
package com.ralvevex.app6424.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app6424.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(private val onBookingDateClickListener: OnBookingDateClickListener) : BaseBookingDateAdapter() {

    interface OnBookingDateClickListener {
        fun onBookingDateClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_substance, parent, false)
        return SubstanceBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The listener is set again on every bind, so a recycled view reports the position it was
        // most recently bound to.
        holder.itemView.setOnClickListener { onBookingDateClickListener.onBookingDateClick(position) }
    }
}
