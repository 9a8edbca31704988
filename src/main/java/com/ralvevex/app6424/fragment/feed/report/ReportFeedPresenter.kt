/*
 * Sends a feed report through the request manager taken from the menu controller and passes the
 * outcome to the view: success calls onReportFeedSuccess, and failure forwards the exception, the
 * optional string resource id and the optional message unchanged. The request's subscriber is
 * registered through addSubscription.
 */
package com.ralvevex.app6424.fragment.feed.report

import android.support.annotation.StringRes

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.feed.ReportModel

import okhttp3.ResponseBody

class ReportFeedPresenter(private val mView: ReportFeedContract.View, menuController: MenuController)
    : ReportFeedContract.Presenter() {

    private val requestManager: RequestManager = menuController.requestManager

    override fun reportFeed(report: ReportModel) {
        addSubscription(requestManager.reportFeed(report, object: ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                mView.onReportFeedSuccess()
            }

            // Either errorId or errorMsg may be null, and both are passed on as they are without
            // this presenter choosing between them.
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                mView.onReportFeedError(exception, errorId, errorMsg)
            }
        }))
    }

    companion object {

        private val TAG = ReportFeedPresenter::class.java.simpleName
    }
}
