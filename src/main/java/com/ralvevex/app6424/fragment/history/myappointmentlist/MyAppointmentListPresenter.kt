/*
 * Runs the appointment list requests for the view and keeps a cursor of the last received booking
 * id, so each further page continues after the previous one. Decline and page results, success or
 * failure, are forwarded to the view. Page callbacks also call hideLoading.
 */
package com.ralvevex.app6424.fragment.history.myappointmentlist

import android.support.annotation.StringRes
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.history.appointment.AppointmentModel
import okhttp3.ResponseBody
import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val requestManager: RequestManager) : MyAppointmentListContract.Presenter() {

    /**
     * Cursor for the next page: null asks for the first page; otherwise it holds the booking info
     * id of the last item received.
     */
    private var lastId: Int? = null

    override fun requestDeclineBooking(referenceNumber: String) {
        Timber.d("requestDeclineBooking")
        // The subscription is handed to the base presenter through addSubscription; on success the
        // response body is ignored and only the view is notified.
        addSubscription(requestManager.declineBooking(referenceNumber,
                object : ResponseSubscriber<ResponseBody>() {

                    override fun onSuccess(response: ResponseBody) {
                        Timber.d("declineBooking, onSuccess")
                        view.onAppointmentDeclined()
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("declineBooking, onError")
                        view.showErrorToast(errorId, errorMsg)
                    }
                })
        )
    }

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A non-paged request drops the cursor. For example, pages ending at ids 19 and 29 leave
        // lastId at 29, and a refresh then sends null and starts over.
        lastId = if (isPagination) lastId else null
        addSubscription(requestManager.getMyAppointmentPaginationInfo(lastId,
                object : ResponseSubscriber<PaginationResponse<out AppointmentModel>>() {

                    override fun onSuccess(response: PaginationResponse<out AppointmentModel>) {
                        Timber.d("requestMyAppointmentsPaginationInfo, onSuccess")
                        val data = response.data
                        // A null or empty page leaves the cursor as it was, so the next paged
                        // request asks from the same point.
                        if (data != null && !data.isEmpty()) {
                            lastId = data.last().getBookingInfoId()
                        }
                        // isPagination is the flag captured when the request was made, not any
                        // later one.
                        view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
                        view.hideLoading()
                    }

                    override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                        Timber.e("requestMyAppointmentsPaginationInfo, onError")
                        view.showErrorToast(errorId, errorMsg)
                        view.hideLoading()
                    }
                })
        )
    }
}
