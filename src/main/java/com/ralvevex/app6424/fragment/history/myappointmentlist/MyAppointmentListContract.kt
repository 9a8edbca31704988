/*
 * Pairs a view and presenter for a paged appointment list: the presenter fetches pages and
 * declines bookings, then reports the results back through the view's callbacks.
 */
package com.ralvevex.app6424.fragment.history.myappointmentlist

import android.support.annotation.StringRes
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListView
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.history.appointment.AppointmentModel

interface MyAppointmentListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination echoes the request flag, so the view can tell an appended page from a first
         * page.
         */
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<out AppointmentModel>, isPagination: Boolean)

        fun onAppointmentDeclined()

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)

        abstract fun requestDeclineBooking(referenceNumber: String)
    }
}
