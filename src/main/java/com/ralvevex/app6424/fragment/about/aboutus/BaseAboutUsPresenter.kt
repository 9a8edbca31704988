/*
 * Implements the about-us presenter by forwarding work to a request manager and a marketing popup
 * config. A detail request's outcome goes straight back to the view, unchanged, through the
 * matching success or error callback. The presenter itself keeps no state between calls.
 */
package com.ralvevex.app6424.fragment.about.aboutus

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.component.stat.MarketingPopupConfig
import com.ralvevex.app6424.model.about.AppDetailsModel

class BaseAboutUsPresenter(private val view: BaseAboutUsContract.View,
                           private val requestManager: RequestManager,
                           private val marketingPopupConfig: MarketingPopupConfig) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The subscriber is handed to the base presenter's addSubscription, and the response,
        // possibly null, reaches the view as is.
        addSubscription(requestManager.getAppDetails(appId, object : ResponseSubscriber<AppDetailsModel>() {
            override fun onSuccess(response: AppDetailsModel?) {
                view.onRequestAppDetailsSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                view.onRequestAppDetailsError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Only flags the share in the marketing popup config; nothing is reported back to the view.
     */
    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
