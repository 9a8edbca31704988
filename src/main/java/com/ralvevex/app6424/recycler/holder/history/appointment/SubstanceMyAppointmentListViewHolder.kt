/*
 * Appointment row variant that shows the booking date as one dotted date string and sets up its
 * status button through AppointmentDeclineHelper's Substance style.
 */
package com.ralvevex.app6424.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.appointment.AppointmentModel
import com.ralvevex.app6424.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app6424.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController) :
        BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        // Stores the model and position first, so clicks handled by this holder post the right
        // appointment.
        super.initContent(model, position)
        dateView.text = getDotDate(model.bookingDate)

        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentButton, model, this)
    }
}
