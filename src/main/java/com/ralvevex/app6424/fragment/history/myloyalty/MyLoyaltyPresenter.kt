/*
 * Answers loyalty requests synchronously: each call builds a list of three models and passes it
 * straight to the view.
 */
package com.ralvevex.app6424.fragment.history.myloyalty

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.model.account.MyLoyaltyModel
import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View,
                      private val requestManager: RequestManager) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
        // Loyalty list is served from mocked data, not from the network
        val list = MyLoyaltyModel.createMocked(3)
        // The view is called on the caller's thread, before requestMyLoyaltyList returns.
        mView.onLoyaltyReceived(list)
    }

}
