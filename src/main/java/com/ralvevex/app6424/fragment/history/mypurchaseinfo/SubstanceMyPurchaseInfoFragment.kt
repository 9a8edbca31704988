/*
 * Substance variant of the purchase detail screen. It supplies the base fragment with its layout,
 * divider, id and date string resources and the custom Substance toolbar. After the base fills the
 * shared content, initContent writes the item count and the total price into two separate views.
 * Shipping and discount are returned as plain formatted amounts, without label text.
 */
package com.ralvevex.app6424.fragment.history.mypurchaseinfo

import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    /**
     * A custom toolbar layout used for the title, separate from the plain toolbar inherited from
     * the base.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val productsCount: TextView by view(R.id.products_count)
    private val purchasePrice: TextView by view(R.id.purchase_price)

    override fun initToolbar() {
        // The custom layout and the plain toolbar are both passed in so the initializer can set
        // them up together.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // The title goes to the custom Substance layout, not to the plain toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        val quantity = model.products.size
        // For example, 2 products pick the plural form for 2 and pass 2 as its argument.
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, quantity, quantity)
        // The total price is formatted with the currency from the model itself.
        purchasePrice.text = PriceFormatter.format(model.currency, model.price)
    }

    /**
     * Only the amount is returned, with no label string around it, unlike the Blueberry variant.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            PriceFormatter.format(currency, model.shipmentPrice)!!

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            PriceFormatter.format(currency, model.discount)!!

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_substance

    @DrawableRes
    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance

    @StringRes
    override fun getOrderIdStringRes(): Int = R.string.ID_WITH_NUMBER

    @StringRes
    override fun getOrderDateStringRes(): Int = R.string.DATE_WITH_TEXT

    companion object {
        /**
         * The purchase id is carried in the base's arguments bundle, which the base presumably
         * reads to request the purchase.
         */
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            return SubstanceMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
