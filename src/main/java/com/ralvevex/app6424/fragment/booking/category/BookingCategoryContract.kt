/*
 * Pairs the booking category screen with its presenter. The presenter loads categories and gives a
 * server-configured title, while the view receives either the list or an error and also handles
 * swipe refresh.
 */
package com.ralvevex.app6424.fragment.booking.category

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.booking.BookingCategory

interface BookingCategoryContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingCategories()

        abstract fun serverTitle() : String?
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)

        /**
         * errorId is a string resource id. Either it or errorMsg may be null.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
