/*
 * Defines how the booking services screen and its presenter talk to each other. The view receives
 * the loaded services or an error, and it also handles refresh and item clicks. The presenter
 * loads the services, gives the screen title and holds the chosen service id plus the selected
 * additional service ids.
 */
package com.ralvevex.app6424.fragment.booking.services

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.recycler.adapter.booking.service.BaseBookingServiceAdapter

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            BaseBookingServiceAdapter.OnBookingServiceItemClickListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * Both values are nullable, so an error may come as a string resource id, a raw message,
         * or both.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingServices()
        abstract fun serverTitle(): String?
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun clearAdditionalServices()
        /**
         * Settable from outside; holds the chosen main service.
         */
        abstract var serviceId: Int
        /**
         * Read-only to callers; changes go through additionalServiceItemClick and
         * clearAdditionalServices.
         */
        abstract val additionalServiceIds: List<Int>
    }
}
