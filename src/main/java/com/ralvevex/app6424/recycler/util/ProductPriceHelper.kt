/*
 * Fills price text views for products in lists and on detail screens. Each entry point picks one
 * source (hidden, a dimension, a discounted product or a plain product) and then hands off to
 * updatePrice or updateDiscountPrice. The discount path shows the old price struck through and the
 * discounted price in the main view.
 */
package com.ralvevex.app6424.recycler.util

import android.graphics.Paint
import android.widget.TextView
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.Discountable
import com.ralvevex.app6424.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app6424.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app6424.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.setVisible

/**
 * The branches are checked in order: hidden first, then products with dimensions, then discounted
 * products, then plain price. For a product with dimensions the cheapest dimension is shown.
 */
fun showListProductPrices(isPriceHidden: Boolean,
                          model: BaseProductModel,
                          currency: Currency,
                          startFromLabel: TextView?,
                          priceView: TextView,
                          oldPriceView: TextView?) {

    val samePriceForOptions = model.isDimensionPriceSame(currency.id())
    when {
        isPriceHidden -> priceView.setVisible(false)
        model.isAnyDimension -> {
            // The start-from label is only ever made visible here; the code never hides it.
            if (startFromLabel != null && !samePriceForOptions) {
                startFromLabel.setVisible(true)
            }
            var lowestPriceDimension: Dimension? = model.lowestPriceDimension(currency.id())
            // With no lowest-price dimension, the price view keeps whatever text it had.
            lowestPriceDimension?.let {
                if (it.isDiscount) {
                    // The dimension serves as both the source of the full price and the source of
                    // the discounted price.
                    updateDiscountPrice(oldPriceView, priceView, currency, it, it)
                } else {
                    priceView.text = PriceFormatter.format(currency, it.price(currency.id()))
                }
            }
        }
        model.isDiscount -> {
            if (!samePriceForOptions && startFromLabel != null) {
                startFromLabel.setVisible(true)
            }
            updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        }
        else -> updatePrice(oldPriceView, priceView, currency, model)
    }
}

/**
 * A chosen dimension is used only when the product has dimensions; otherwise the product's own
 * discount or price is shown.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, currency: Currency?, dimension: Dimension?,
                            priceView: TextView, oldPriceView: TextView?) {
    if (isPriceHidden) {
        priceView.setVisible(false)
    } else if (model.isAnyDimension && dimension != null) {
        if (dimension.isDiscount) {
            updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
        } else {
            updatePrice(oldPriceView, priceView, currency, dimension)
        }
    } else if (model.isDiscount) {
        updateDiscountPrice(oldPriceView, priceView, currency, model, model)
    } else {
        updatePrice(oldPriceView, priceView, currency, model)
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel,
                            menuController: MenuController, priceView: TextView, oldPriceView: TextView) {
    // No dimension is passed, so this always shows the product-level price.
    initPriceProductDetails(isPriceHidden, model, getValidCurrency(menuController),
            null, priceView, oldPriceView)
}

fun getValidCurrency(menuController: MenuController): Currency {
    val currentCurrency = menuController.currency
    // Fall back to the first available currency if the selected one is not available
    val currencies = menuController.appConfigStorage().availableCurrencies()
    // Example: selected currency id 3 with available ids [1, 2] is not valid, so the currency with
    // id 1 is returned.
    val isCurrentCurrencyValid = !currencies.isNullOrEmpty() && currencies.any { it.id() == currentCurrency.id() }
    return if (isCurrentCurrencyValid) currentCurrency else currencies.first()
}

private fun updatePrice(oldPrice: TextView?, priceTv: TextView, currency: Currency?, priceable: Priceable) {
    // The old-price view is hidden so a recycled view doesn't keep a struck-through price. A null
    // currency throws at the !! below.
    oldPrice?.setVisible(false)
    priceTv.text = PriceFormatter.format(currency!!, priceable.price(currency.id()))
}

private fun updateDiscountPrice(oldPrice: TextView?, priceTv: TextView, currency: Currency?, priceable: Priceable, discountable: Discountable) {
    oldPrice?.setVisible(true)
    // The strike-through flag is OR-ed in, so other paint flags are kept.
    oldPrice?.paintFlags = oldPrice?.paintFlags as Int or Paint.STRIKE_THRU_TEXT_FLAG
    oldPrice?.text = PriceFormatter.format(currency!!, priceable.price(currency.id()))
    priceTv.text = PriceFormatter.format(currency!!, discountable.discountedPrice(currency.id()))
}
