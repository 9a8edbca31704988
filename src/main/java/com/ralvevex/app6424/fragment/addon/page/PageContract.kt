/*
 * Pairs a tab's section-list view with its presenter: the presenter fetches sections for a tab,
 * and the view receives either a page plus a pagination flag, or an error id and message.
 */
package com.ralvevex.app6424.fragment.addon.page

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListView
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.addon.TabSectionsItem

interface PageContract {

    interface View : BasePaginationListView {

        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>,
                               pagination: Boolean)
        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * A null lastSectionId asks for the first page, and isPagination is passed back unchanged
         * to getSectionsSuccess.
         */
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
