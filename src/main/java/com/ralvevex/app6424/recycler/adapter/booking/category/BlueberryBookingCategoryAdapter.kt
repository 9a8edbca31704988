/*
 * Booking category adapter whose rows all inflate the blueberry item layout; binding, clicks and
 * data come from the base adapter.
 */
package com.ralvevex.app6424.recycler.adapter.booking.category

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController

class BlueberryBookingCategoryAdapter(menuController: MenuController) : BaseBookingCategoryAdapter(menuController) {

    override val itemLayoutRes: Int
        get() = R.layout.item_booking_category_blueberry
}
