/*
 * Pairs the notification list view, which receives the loaded models, with an abstract presenter
 * whose one job is to request that list.
 */
package com.ralvevex.app6424.fragment.history.mynotification

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.account.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyNotificationList()
    }
}
