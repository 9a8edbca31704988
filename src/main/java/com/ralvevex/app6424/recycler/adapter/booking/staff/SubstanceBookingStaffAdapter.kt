package com.ralvevex.app6424.recycler.adapter.booking.staff

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController

/**
 * Substance staff row: round pictures with the name below; "any" is a brand-coloured circle.
 */
class SubstanceBookingStaffAdapter(menuController: MenuController,
                                   onBookingStaffItemClickListener: OnBookingStaffItemClickListener)
    : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun anyStaffLayoutId() = R.layout.item_booking_staff_any_substance

    override fun staffLayoutId() = R.layout.item_booking_staff_substance

    override fun onAnyStaffViewCreated(view: View) {
        // The holder fills this circle with the brand colour.
        view.findViewById<ImageView>(R.id.image).background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.GRAY)
        }
        view.findViewById<TextView>(R.id.name).setText(R.string.ANY)
    }
}
