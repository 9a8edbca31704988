/*
 * Blueberry variant of the purchase detail screen. It gives the base fragment its layout, list
 * divider drawable, order id and date string resources and toolbar setup, then adds one combined
 * total line. initContent lets the base fill the shared content first and then writes the extra
 * total text. Shipping and discount amounts come back wrapped in label strings rather than as bare
 * formatted prices.
 */
package com.ralvevex.app6424.fragment.history.mypurchaseinfo

import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    /**
     * Bound by a numeric resource id rather than an R constant. This is the status bar view passed
     * to the Blueberry toolbar initializer.
     */
    private val statusBar: View by view(2131297255)
    private val purchaseTotalInfo: TextView by view(R.id.purchase_total_info)

    override fun initToolbar() {
        // Sets up the toolbar and status bar together, and also hands over the menu controller.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        // The quantity is the number of product entries. For example, 3 products give quantity 3,
        // which picks the plural form and also fills its number argument.
        val quantity = model.products.size
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO,
                resources.getQuantityString(R.plurals.QUANTITY_ITEM, quantity, quantity),
                PriceFormatter.format(model.currency, model.price))
    }

    /**
     * The formatted shipment price is inserted into the SHIPPING_WITH_TEXT label.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            getString(R.string.SHIPPING_WITH_TEXT, PriceFormatter.format(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            getString(R.string.DISCOUNT_WITH_TEXT, PriceFormatter.format(currency, model.discount))

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_blueberry

    @DrawableRes
    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry

    @StringRes
    override fun getOrderIdStringRes(): Int = R.string.ORDER_ID_WITH_NUMBER

    @StringRes
    override fun getOrderDateStringRes(): Int = R.string.ORDER_DATE_WITH_TEXT

    companion object {

        /**
         * Builds the fragment with the purchase id stored in the arguments bundle that the base
         * creates, so the id is kept when Android recreates the fragment.
         */
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            return BlueberryMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
