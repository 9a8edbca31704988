/*
 * Pairs a report screen that receives the result of sending a report with a presenter that sends a
 * ReportModel.
 */
package com.ralvevex.app6424.fragment.feed.report

import android.support.annotation.StringRes
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.feed.ReportModel

interface ReportFeedContract {
    interface View : OnDrawerOptionEnabled {
        fun onReportFeedSuccess()
        /**
         * errorId is a string resource id or null, passed along with the raw error message.
         */
        fun onReportFeedError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter() : BasePresenter() {
        abstract fun reportFeed(report: ReportModel)
    }
}
