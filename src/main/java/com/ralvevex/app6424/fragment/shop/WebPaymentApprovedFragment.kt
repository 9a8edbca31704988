/*
 * Shows the screen that confirms a web payment and, when its button is tapped, hands off to
 * PaymentCompletionHelper, taking the purchase path or the booking path based on a boolean that
 * newInstance stores in the fragment arguments. onCreate must run first, because it keeps the host
 * activity as the MenuController that onViewCreated uses to set up the toolbar and color the
 * button. The screen reports the navigation drawer as disabled.
 */
package com.ralvevex.app6424.fragment.shop

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.activity.menu.PaymentCompletionHelper
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.stylefactory.filledRoundedButtonBg

import timber.log.Timber

class WebPaymentApprovedFragment: Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG = WebPaymentApprovedFragment::class.java.simpleName
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        /**
         * The flag goes into the arguments Bundle rather than a field so that it survives when the
         * system recreates the fragment; onThanksClicked reads it back under the same key.
         */
        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment = WebPaymentApprovedFragment()
            val arg = Bundle()
            arg.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = arg
            return fragment
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException unless the host is a MenuActivity; later lifecycle
        // callbacks and the click handler rely on this field being set here.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
             inflater.inflate(R.layout.fragment_web_payment_approved, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, this.view!!.findViewById(R.id.toolbar),
                this.view!!.findViewById(R.id.statusBar))

        val thanksBtn = this.view!!.findViewById<TextView>(R.id.thanksBtn)
        with(thanksBtn) {
            // The button background is built from the brand color supplied by the controller, so
            // it matches the toolbar styling done above.
            background = filledRoundedButtonBg(resources, menuController.getBrandColor())
            setOnClickListener { onThanksClicked() }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        // The title is set again each time the fragment resumes, not only once at creation.
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")
        // If the fragment has no arguments Bundle, or the key is absent, the flag counts as false,
        // so the booking-completion path runs.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        else
            PaymentCompletionHelper.onBookingCompleted(menuController)
    }

    override fun isDrawerEnabled(): Boolean = false
}
