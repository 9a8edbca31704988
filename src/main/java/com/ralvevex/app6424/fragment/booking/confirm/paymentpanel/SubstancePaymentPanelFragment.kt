/*
 * Shows a booking payment panel with two tappable options, the total price and the deposit, drawn
 * with the menu controller's brand gradient. newInstance packs both amounts into the fragment
 * arguments. initViews formats them in the menu controller's currency and routes taps to the base
 * class handlers. selectTotalPrice and selectDeposit are mirror images: one option gets the filled
 * background with white text, and the other gets the outlined background with dark text.
 */
package com.ralvevex.app6424.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    companion object {
        /**
         * Both amounts go in as string-literal keys, so whatever reads them back must use exactly
         * "EXTRA_TOTAL_PRICE" and "EXTRA_DEPOSIT".
         */
        fun newInstance(totalPrice: Double, deposit: Double): SubstancePaymentPanelFragment {
            val fragment = SubstancePaymentPanelFragment()
            val args = Bundle()
            args.putDouble("EXTRA_TOTAL_PRICE", totalPrice)
            args.putDouble("EXTRA_DEPOSIT", deposit)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each view is looked up lazily by id through the view delegate, so these fields only work
     * after the layout from getLayoutRes has been inflated.
     */
    private val containerTotalPrice: ConstraintLayout by view(R.id.container_total_price)
    private val containerDeposit: ConstraintLayout by view(R.id.container_deposit)
    private val labelTotalPrice: TextView by view(R.id.total_price_label)
    private val valueTotalPrice: TextView by view(R.id.total_price_value)
    private val labelDeposit: TextView by view(R.id.deposit_label)
    private val valueDeposit: TextView by view(R.id.deposit_value)

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_payment_panel_substance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val confirmButton = confirmButton
        val brandGradient = menuController.brandGradient
        // The confirm button uses the same filled gradient background as the currently selected
        // option.
        confirmButton.setBackground(substanceButtonBg(resources, brandGradient))
    }

    override fun initViews(totalPrice: Double, deposit: Double) {
        valueTotalPrice.text = PriceFormatter.format(menuController.currency, totalPrice)
        // The deposit row is hidden only when the deposit is exactly 0.0, so 0.0 hides it and 0.01
        // shows it; its text is still filled in while hidden.
        containerDeposit.setVisible(deposit != 0.0)
        valueDeposit.text = PriceFormatter.format(menuController.currency, deposit)

        // Taps only forward to the base class handlers; the highlighting itself happens in
        // selectTotalPrice and selectDeposit.
        containerTotalPrice.setOnClickListener { onTotalPriceClicked() }
        containerDeposit.setOnClickListener { onDepositClicked() }
    }

    override fun selectTotalPrice() {
        val brandGradient = menuController.brandGradient
        // The chosen container gets the filled background and the other gets the stroke-only one;
        // selectDeposit swaps these, so calling either leaves exactly one option highlighted.
        containerDeposit.setBackground(substanceButtonStrokeBg(resources, brandGradient))
        containerTotalPrice.setBackground(substanceButtonBg(resources, brandGradient))

        // context!! throws if this runs while the fragment is detached.
        labelDeposit.setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        valueDeposit.setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        labelTotalPrice.setTextColor(Color.WHITE)
        valueTotalPrice.setTextColor(Color.WHITE)
    }

    override fun selectDeposit() {
        val brandGradient = menuController.brandGradient
        containerDeposit.setBackground(substanceButtonBg(resources, brandGradient))
        containerTotalPrice.setBackground(substanceButtonStrokeBg(resources, brandGradient))

        labelDeposit.setTextColor(Color.WHITE)
        valueDeposit.setTextColor(Color.WHITE)
        labelTotalPrice.setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        valueTotalPrice.setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
    }
}
