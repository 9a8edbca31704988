/*
 * Answers notification requests synchronously: it builds a list of 11 mocked notification models
 * and passes it straight back to the view within the same call.
 */
package com.ralvevex.app6424.fragment.history.mynotification

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.model.account.MyNotificationModel
import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View,
                              requestManager: RequestManager) : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
        val modelList = MyNotificationModel.createMocked(11)
        mView.onNotificationReceived(modelList)
    }
}
