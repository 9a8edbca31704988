package com.ralvevex.app6424.fragment.booking.confirm.paymentpanel

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ColorButtonHelper
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.borderedButtonBg

/**
 * Blueberry variant of the payment panel. Its two buttons toggle between the full price and the
 * deposit, and each is colored with the single brand color rather than a gradient.
 */
class BlueberryPaymentPanelFragment: BasePaymentPanelFragment() {

    companion object {

        @JvmStatic
        fun newInstance(totalPrice: Double, deposit: Double): BlueberryPaymentPanelFragment {
            val fragment = BlueberryPaymentPanelFragment()
            val args = Bundle()
            args.putDouble(BasePaymentPanelFragment.EXTRA_TOTAL_PRICE, totalPrice)
            args.putDouble(BasePaymentPanelFragment.EXTRA_DEPOSIT, deposit)
            fragment.arguments = args
            return fragment
        }
    }

    private val totalPriceView: Button by view(R.id.total_price)
    private val depositView: Button by view(R.id.deposit)

    override fun getLayoutRes(): Int = R.layout.fragment_booking_payment_panel_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, which has already called initViews and selectTotalPrice, so this only
        // recolors the confirm button.
        ColorButtonHelper.setColorSimpleButton(menuController.brandColor, confirmButton)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(totalPrice: Double, deposit: Double) {
        // The label is joined with the price formatted in the menu's currency. For example, a
        // label of Total and a price of 50.0 read as the label, a space, then the formatted
        // amount.
        totalPriceView.text = getString(R.string.BOOKING_TOTAL_PRICE) + " " +
                PriceFormatter.format(menuController.currency, totalPrice)
        totalPriceView.setOnClickListener { onTotalPriceClicked() }

        // The deposit option is hidden when the deposit is exactly 0.0, which is also what a
        // missing argument reads as.
        depositView.setVisible(deposit != 0.0)
        depositView.text = getString(R.string.BOOKING_DEPOSIT) + " " +
                PriceFormatter.format(menuController.currency, deposit)
        depositView.setOnClickListener { onDepositClicked() }
    }

    /**
     * Fills the total price button in brand color with white text, and outlines the deposit button
     * with dark text. selectDeposit applies the reverse.
     */
    override fun selectTotalPrice() {
        val brandColor = menuController.brandColor

        ColorButtonHelper.setColorSimpleButton(brandColor, totalPriceView)
        totalPriceView.setTextColor(Color.WHITE)

        depositView.background = borderedButtonBg(depositView.resources, brandColor)
        depositView.setTextColor(ContextCompat.getColor(depositView.context, R.color.text_dark_blue_grey))
    }

    override fun selectDeposit() {
        val brandColor = menuController.brandColor

        ColorButtonHelper.setColorSimpleButton(brandColor, depositView)
        depositView.setTextColor(Color.WHITE)

        totalPriceView.background = borderedButtonBg(totalPriceView.resources, brandColor)
        totalPriceView.setTextColor(ContextCompat.getColor(totalPriceView.context, R.color.text_dark_blue_grey))
    }
}
