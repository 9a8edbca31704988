/*
 * Builds the blueberry-styled booking service rows from item_booking_service_blueberry. Each
 * holder also receives the menu controller, a listener for additional-service clicks and a
 * listener for the next button. Data, selection and row clicks stay with
 * BaseBookingServiceAdapter, so this adapter only routes these extra listeners into every holder
 * it creates.
 */
package com.ralvevex.app6424.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice.BaseAdditionalServiceAdapter
import com.ralvevex.app6424.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

class BlueberryBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: OnBookingServiceItemClickListener,
                                     private val onAdditionalServiceItemClickListener: BaseAdditionalServiceAdapter.OnAdditionalServiceItemClickListener,
                                     private val onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * Callback for a next-button press that is handed to each holder. It carries no service or
     * position.
     */
    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClick()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(view, menuController, onAdditionalServiceItemClickListener,
                onBookingServiceNextButtonClickListener)
    }
}
