/*
 * Date adapter that inflates the blueberry date layout for every row and builds a
 * BlueberryBookingDateViewHolder with the menu controller. Unlike the substance variant, it sets
 * no click listener in the adapter, and binding comes from the base class.
 */
package com.ralvevex.app6424.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app6424.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
