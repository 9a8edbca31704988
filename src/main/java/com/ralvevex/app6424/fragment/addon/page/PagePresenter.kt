/*
 * Fetches a tab's sections through the request manager that the menu controller exposes, and sends
 * the result back to the view. Both callbacks report to the view first and then hide its loading
 * indicator. The returned call is added to the base presenter's subscriptions.
 */
package com.ralvevex.app6424.fragment.addon.page

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.addon.TabSectionsItem

class PagePresenter(private val view: PageContract.View,
                    private val menuController: MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        val call = menuController.getRequestManager().getTabSections(tabId, lastSectionId, object : ResponseSubscriber<PaginationResponse<TabSectionsItem>>() {

            override fun onSuccess(response: PaginationResponse<TabSectionsItem>) {
                // isPagination is captured from the request and passed back, so the view knows
                // whether this answer is a first page or a further one.
                view.getSectionsSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                view.getSectionsFail(errorId, errorMsg)
                view.hideLoading()
            }

        })
        addSubscription(call)
    }
}
