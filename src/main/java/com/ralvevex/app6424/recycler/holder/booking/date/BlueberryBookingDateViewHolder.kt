/*
 * Date cell that shows the day of the month and marks the chosen cell by colour. Both texts use
 * the menu controller's brand colour for the selected cell and the first position, and a blue-grey
 * colour for all others.
 */
package com.ralvevex.app6424.recycler.holder.booking.date

import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View,
                                     private val menuController: MenuController)
    : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)

        dateView.text = date.dayOfMonth.toString()

        // Position 0 is highlighted even when it is not selected, so the first cell always carries
        // the brand colour.
        if (adapterPosition == 0 || isSelected) {
            colorifyViews(menuController.brandColor)
        } else {
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    /**
     * Both texts always get the same colour, so the weekday and the day number match.
     */
    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }

}
