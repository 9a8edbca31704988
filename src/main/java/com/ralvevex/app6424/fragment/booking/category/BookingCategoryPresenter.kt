/*
 * Loads booking categories through the host's request manager and passes the outcome to the view.
 * Each call to requestBookingCategories registers one more subscription through addSubscription
 * from BasePresenter. Success hands over the unfiltered list, and errors pass on only the resource
 * id and message, dropping the exception. The title comes from the booking navigation item in the
 * menu config storage.
 */
package com.ralvevex.app6424.fragment.booking.category

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.booking.BookingCategory
import com.ralvevex.app6424.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View, menuController: MenuController)
    : BookingCategoryContract.Presenter() {

    /**
     * Both are read once at construction, so this presenter keeps using the same storage and
     * request manager for its whole life.
     */
    private val menuStorage = menuController.menuConfigStorage()
    private val requestManager = menuController.requestManager

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        addSubscription(requestManager.getBookingCategories(object : ResponseSubscriber<List<BookingCategory>>() {
            override fun onSuccess(response: List<BookingCategory>) {
                Timber.d("getBookingCategories, onSuccess")
                view.onRequestBookingCategoriesSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("getBookingCategories, onError")
                // Filtering and UI reset happen in the view, so the presenter stays free of
                // visibility rules.
                view.onRequestBookingCategoriesError(errorId, errorMsg)
            }
        }))
    }

    override fun serverTitle(): String? = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
}
