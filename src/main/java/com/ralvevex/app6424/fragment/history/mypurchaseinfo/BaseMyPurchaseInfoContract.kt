/*
 * Contract for the detail screen of one purchase. The presenter is asked for a purchase by id, and
 * the view receives either the loaded purchase or an error given as a nullable resource id or
 * message.
 */
package com.ralvevex.app6424.fragment.history.mypurchaseinfo

import android.support.annotation.StringRes
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

        fun onPurchaseReceived(model: PurchaseModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}
