/*
 * Lets the user report a feed item by picking one of three radio options and pressing a progress
 * button. A press with nothing chosen shows a hint, and without a stored token it opens sign-in.
 * Otherwise it builds a ReportModel from the feed id in the arguments and the chosen option index,
 * and hands it to the presenter. The presenter answers through onReportFeedSuccess or
 * onReportFeedError, which update the button and defer the toast, and on success the leaving of
 * the screen, through afterMorphingExecutor.
 */
package com.ralvevex.app6424.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.AppCompatRadioButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.feed.ReportModel
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.view.cpb.CircularProgressButton
import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {
    companion object {
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        val TAG = ReportFeedFragment::class.java.simpleName!!

        /**
         * The feed id travels in the arguments bundle, so newInstance is how this fragment gets
         * its report target.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()

            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var menuController: MenuController
    private lateinit var presenter: ReportFeedContract.Presenter

    /**
     * Resolved from the current view on each use. The array order sets the cause index
     * sent with the report.
     */
    private val radioButtons get() = arrayOf(view!!.findViewById<AppCompatRadioButton>(R.id.reportOption1),
            view!!.findViewById<AppCompatRadioButton>(R.id.reportOption2),
            view!!.findViewById<AppCompatRadioButton>(R.id.reportOption3))
    /**
     * Both result callbacks queue their follow-up work here via runPending; it is built with the
     * value 1100.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        // The host activity is cast to MenuController; onViewCreated relies on this having run
        // first, as attach comes before view creation.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")

        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, this.view!!.findViewById(R.id.toolbar),
                this.view!!.findViewById(R.id.statusBar))

        // Created with each view; getPresenter reads this lateinit field, so calling it before the
        // first onViewCreated throws.
        presenter = ReportFeedPresenter(this, menuController)

        val reportButton = this.view!!.findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.getBrandColor())
        reportButton.setOnClickListener({ onReportClicked(it) })
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    private fun onReportClicked(view: View) {
        Timber.tag(TAG).v("onReportClicked")

        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }

        // A report is only sent when a token is stored; otherwise the user is sent to sign-in.
        if (menuController.accountManager.isTokenExist) {
            requestReportFeed()
        } else {
            menuController.getNavigationController().goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { it.isChecked }
    }

    private fun requestReportFeed() {
        Timber.tag(TAG).v("requestReportFeed")

        // Falls back to -1 when the fragment was created without the feed id argument.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        val cause = chosenIndex()

        val report = ReportModel(feedId, cause)
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(report)
    }

    private fun chosenIndex(): Int {
        // Each radioButtons access builds a new array of the same views, so indexOf still matches.
        // With the second option checked this returns 1; with none checked it returns -1, which
        // onReportClicked prevents.
        return radioButtons.find { it.isChecked }?.let { radioButtons.indexOf(it) } ?: -1
    }

    override fun onReportFeedSuccess() {
        Timber.tag(TAG).v("onReportFeedSuccess")
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()
        afterMorphingExecutor.runPending {
            // The block runs later, so it stops if the fragment was removed in the meantime,
            // before touching context or the fragment manager.
            if (!isAdded) return@runPending
            showToast(context!!, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onReportFeedError")

        afterMorphingExecutor.runPending {
            if (!isAdded) return@runPending
            // Unlike on success, the button's error state is set only inside the deferred block.
            view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
