/*
 * Builds the substance-styled booking service rows. It inflates item_booking_service_substance and
 * relies on BaseBookingServiceAdapter for data, selection and clicks.
 */
package com.ralvevex.app6424.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: OnBookingServiceItemClickListener)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_substance, parent, false)
        // Unlike the blueberry variant, only the menu controller reaches this holder, with no
        // additional-service or next-button listeners.
        return SubstanceBookingServiceViewHolder(view, menuController)
    }
}
