/*
 * Loads the booking services of one category and tracks what the user has picked on that screen.
 * requestBookingServices fetches the list through the request manager and passes the outcome
 * straight to the view. The subscription is registered with addSubscription from the base
 * presenter. The picked main service id and the additional service ids live here, changed through
 * additionalServiceItemClick, clearAdditionalServices and the serviceId setter, and read back when
 * the user moves on.
 */
package com.ralvevex.app6424.fragment.booking.services

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.MenuConfigStorage
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.settings.NavigationItem

import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View, menuController: MenuController, val categoryId: Int) : BookingServicesContract.Presenter() {

    companion object {

        private const val TAG = "BookingServicesPresenter"

        /**
         * Marks that no main service has been chosen; bookingServiceId starts with it.
         */
        const val NO_SERVICE_ID = -1
    }

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage()

    private val requestManager: RequestManager = menuController.getRequestManager()

    private var bookingServiceId = NO_SERVICE_ID

    private val bookingAdditionalServicesIds : MutableList<Int> = mutableListOf()

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        addSubscription(requestManager.getBookingServices(categoryId, object : ResponseSubscriber<List<BookingService>>() {
            override fun onSuccess(response: List<BookingService>) {
                Timber.d("getBookingServices, onSuccess")
                view.onRequestBookingServicesSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("getBookingServices, onError")
                // The exception itself is dropped; only the resource id and message reach the
                // view.
                view.onRequestBookingServicesError(errorId, errorMsg)
            }
        }))
    }

    override fun serverTitle(): String? {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        // Adding does not check for an existing entry, and remove on a MutableList<Int> removes by
        // value, dropping only the first match. For example, add 5, add 5, remove 5 leaves [5].
        // Removing an absent id changes nothing.
        if (isAdd) {
            bookingAdditionalServicesIds.add(additionalServiceId)
        } else {
            bookingAdditionalServicesIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        bookingAdditionalServicesIds.clear()
    }

    override var serviceId: Int
        get() = bookingServiceId
        set(value) {
            this.bookingServiceId = value
        }

    /**
     * Returns the backing mutable list itself, so callers holding it see later additions, removals
     * and clears.
     */
    override val additionalServiceIds: List<Int>
        get() = bookingAdditionalServicesIds
}
