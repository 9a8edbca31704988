/*
 * Declares the two sides of the purchase-list screen: a view that receives loaded pages, deletion
 * results and errors, and a presenter that starts page loads and deletions.
 */
package com.ralvevex.app6424.fragment.history.mypurchaselist

import android.support.annotation.StringRes

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListView
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {
        /**
         * isPagination repeats the flag given to the load request, so the view can tell a next
         * page from a first page.
         */
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)
        fun onPurchaseDeleted(purchaseId: Int)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeletePurchase(purchaseId: Int)
    }

}
