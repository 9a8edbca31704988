/*
 * Contract between an appointment-info view and its presenter. The presenter fetches an
 * appointment by numeric id and declines a booking by string reference number. The view receives
 * the appointment, a decline confirmation, or an error.
 */
package com.ralvevex.app6424.fragment.history.myappointmentinfo

import android.support.annotation.StringRes

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.history.appointment.AppointmentModel

interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun onAppointmentReceived(response: AppointmentModel)
        fun onAppointmentDeclined()
        /**
         * Either argument may be null, so implementations must handle a missing resource id or
         * message.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppointmentInfo(appointmentId: Int)
        abstract fun requestDeclineBooking(referenceNumber: String)
    }
}
