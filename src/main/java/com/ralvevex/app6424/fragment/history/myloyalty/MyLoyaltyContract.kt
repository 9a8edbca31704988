/*
 * Defines the loyalty screen's presenter, which is asked to load the list, and the view that
 * receives the models.
 */
package com.ralvevex.app6424.fragment.history.myloyalty

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    abstract class Presenter: BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }

    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }
}
