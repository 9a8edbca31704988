/*
 * Loads a payment page, given as a URL in the arguments, into a JavaScript-enabled WebView and
 * watches each navigation for marker paths to learn the payment result. When a URL contains the
 * success marker, the fragment pops the back stack and asks the navigation controller for the
 * approved screen, passing on the fromShop flag. Fail and cancel markers are only logged. A
 * progress spinner in the brand color is hidden as soon as a page finishes loading. The
 * menuController field, set in onCreate from the host MenuActivity, supplies the color, the
 * toolbar setup and navigation.
 */
package com.ralvevex.app6424.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.github.rahatarmanahmed.cpv.CircularProgressView

import timber.log.Timber

class WebPaymentFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG = WebPaymentFragment::class.java.simpleName
        private const val URL_EXTRA = "URL_EXTRA"
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"
        /**
         * The markers are matched with contains against the whole navigated URL, so they count
         * wherever they appear in it, including in a query string.
         */
        private const val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"
        private const val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"
        private const val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"

        /**
         * The url is loaded in onViewCreated, and fromShop is passed to the approved screen only
         * when the payment succeeds.
         */
        fun newInstance(url: String, fromShop: Boolean): WebPaymentFragment {
            val fragment = WebPaymentFragment()
            val arg = Bundle()
            arg.putString(URL_EXTRA, url)
            arg.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = arg
            return fragment
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, this.view!!.findViewById(R.id.toolbar),
                this.view!!.findViewById(R.id.statusBar))

        val progressBar = this.view!!.findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.getBrandColor())

        val webView = this.view!!.findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {
            // This callback sees navigations the page starts, such as redirects from the payment
            // provider, and is where the outcome markers are checked.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")
                when {
                    url.contains(SUCCESS) -> {
                        Timber.d("shouldOverrideUrlLoading, success")
                        onPaymentSuccess()
                    }
                    // No navigation happens on fail or cancel, so the user stays on the web page
                    // and can leave with Back.
                    url.contains(FAIL) || url.contains(CANCEL) -> Timber.d("shouldOverrideUrlLoading, fail or cancel")
                }
                // The default WebViewClient result is false, so the WebView goes on loading every
                // URL, marker URLs included, even after onPaymentSuccess has run.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The spinner is hidden after the first finished page and nothing in this fragment
                // shows it again, so later redirects load with no indicator.
                this@WebPaymentFragment.view!!.findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
            }
        }

        // This looks up the same R.id.webView view again. JavaScript is turned on before loadUrl
        // so that the payment page's scripts run from the first load.
        val myWebView = this.view!!.findViewById<WebView>(R.id.webView)
        val webSettings = myWebView.settings
        webSettings.javaScriptEnabled = true
        myWebView.loadUrl(arguments?.getString(URL_EXTRA))
    }

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")
        // The top back-stack entry is popped before the approved screen is requested. A missing
        // fromShop argument counts as false, which leads to the booking path on the approved
        // screen.
        fragmentManager!!.popBackStack()
        menuController.getNavigationController().goWebPaymentApproved(arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The keyboard is hidden when pausing, since a form on the payment page may have opened
        // it.
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun isDrawerEnabled(): Boolean = false
}
