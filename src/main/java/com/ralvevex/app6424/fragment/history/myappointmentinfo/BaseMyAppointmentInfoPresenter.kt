/*
 * Each request gives the RequestManager an id or reference number and a ResponseSubscriber, then
 * hands the returned subscription to addSubscription. The subscriber's onSuccess passes the result
 * to the view, and its onError passes the string resource id and message to showErrorToast. The
 * two requests share no state in this presenter, so neither depends on the other having run.
 */
package com.ralvevex.app6424.fragment.history.myappointmentinfo

import android.support.annotation.StringRes

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.history.appointment.AppointmentModel

import okhttp3.ResponseBody

import timber.log.Timber

/**
 * Presenter for a single appointment's details and for declining it. Results and errors go to the
 * view it was built with.
 */
class BaseMyAppointmentInfoPresenter(private val view: BaseMyAppointmentInfoContract.View,
                                     private val requestManager: RequestManager) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo")
        addSubscription(requestManager.getMyAppointmentInfo(appointmentId, object : ResponseSubscriber<AppointmentModel>() {
            override fun onSuccess(response: AppointmentModel) {
                Timber.d("requestAppointmentInfo, onSuccess")
                // The parsed AppointmentModel goes to the view unchanged, with no check here.
                view.onAppointmentReceived(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestAppointmentInfo, onError")
                // The id and the message may each be null; both are passed on as they are.
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestDeclineBooking(referenceNumber: String) {
        Timber.d("requestDeclineBooking")
        // Declining uses the booking's reference number, not the appointment id used to load it.
        addSubscription(requestManager.declineBooking(referenceNumber, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeclineBooking, onSuccess")
                // The response body is never read, so success alone tells the view the booking was
                // declined.
                view.onAppointmentDeclined()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeclineBooking, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }
}
