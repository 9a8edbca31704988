/*
 * Bottom-sheet panel that lets the user pay either the full price or only a deposit, then confirm.
 * onAttach takes the MenuController from the host activity. onViewCreated reads the two prices
 * from the arguments, has the subclass build its views, and selects the full price by default.
 * Subclass click handlers go through onTotalPriceClicked or onDepositClicked, which keep isFull
 * and the attention notice in step. The confirm click reports isFull to a listener, which must be
 * set before the click.
 */
package com.ralvevex.app6424.fragment.booking.confirm.paymentpanel

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import timber.log.Timber

abstract class BasePaymentPanelFragment: BottomSheetDialogFragment() {

    companion object {

        const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"

        private val TAG: String = BasePaymentPanelFragment::class.java.simpleName

        @JvmStatic
        fun getTAG(): String = TAG
    }

    protected lateinit var menuController: MenuController
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener
    /**
     * True means full payment and false means deposit. It starts true to match the default
     * selection made in onViewCreated.
     */
    protected var isFull: Boolean = true

    protected val confirmButton: Button by view(R.id.confirm_button_panel)
    protected val containerAttention: LinearLayout by view(R.id.container_attention)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initViews(totalPrice: Double, deposit: Double)

    abstract fun selectTotalPrice()

    abstract fun selectDeposit()

    /**
     * Uses the deprecated Activity overload of onAttach. The cast fails unless the host activity
     * is a MenuController, and menuController is needed before any view setup.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the panel was created without arguments. A missing price key reads as
        // 0.0.
        val arguments = arguments!!
        initViews(arguments.getDouble(EXTRA_TOTAL_PRICE), arguments.getDouble(EXTRA_DEPOSIT))
        // Total price is selected by default, which agrees with the initial isFull value of true.
        selectTotalPrice()
        confirmButton.isEnabled = true
        confirmButton.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // Disables the button on the first tap so that one panel shows cannot send repeated
            // confirmations. It is only re-enabled when the view is created again. The lateinit
            // listener throws if it was never set.
            confirmButton.isEnabled = false
            onConfirmButtonClickListener.onConfirmButtonClicked(isFull)
        }
    }

    protected fun onTotalPriceClicked() {
        Timber.d("onTotalPriceClicked")
        selectTotalPrice()
        // The attention container is shown only in deposit mode.
        containerAttention.setVisible(false)
        isFull = true
    }

    protected fun onDepositClicked() {
        Timber.d("onDepositClicked")
        selectDeposit()
        containerAttention.setVisible(true)
        isFull = false
    }

    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    interface OnConfirmButtonClickListener {

        fun onConfirmButtonClicked(isFull: Boolean)
    }
}
