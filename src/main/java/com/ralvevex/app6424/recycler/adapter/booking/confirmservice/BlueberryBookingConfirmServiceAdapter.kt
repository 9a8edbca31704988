/*
 * Confirm-service adapter that inflates the blueberry item layout for every row and passes the
 * menu controller to each BookingConfirmServiceViewHolder. The calendar item, row count and
 * binding all come from BaseBookingConfirmServiceAdapter.
 */
package com.ralvevex.app6424.recycler.adapter.booking.confirmservice

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.confirmservice.BookingConfirmServiceViewHolder

class BlueberryBookingConfirmServiceAdapter(private val menuController: MenuController) : BaseBookingConfirmServiceAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingConfirmServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_confirm_service_blueberry, parent, false)
        return BookingConfirmServiceViewHolder(view, menuController)
    }
}
