/*
 * Appointment row variant that shows the booking date split into a day-and-month label and a
 * time-and-weekday label. The status button is set up by AppointmentDeclineHelper's Blueberry
 * style, with this holder as its click listener.
 */
package com.ralvevex.app6424.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.appointment.AppointmentModel
import com.ralvevex.app6424.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app6424.util.getSpaceDayMonth
import com.ralvevex.app6424.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController) :
        BaseMyAppointmentListViewHolder(root, menuController) {

    private var appointmentTime = root.findViewById<TextView>(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        // Runs before the helper gets this holder, so onClick already has the model and position
        // stored.
        super.initContent(model, position)
        dateView.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)

        // The holder's onClick is the decline path, which posts the event from the base class.
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentButton, model, this)
    }
}
