/*
 * Holds a product's pricing: Gson reads it from JSON, and it can be passed between Android
 * components as a Parcelable. Prices are kept as a per-currency list. price looks up one currency
 * id through ShopPriceExtractor, and discountedPrice builds on that result.
 */
package com.ralvevex.app6424.model.shop.productdetails.baseproductmodel

import android.os.Parcelable

import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.shop.Discountable
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
open class BaseProductModel(
    @SerializedName("dimensions")
    var dimensions: ArrayList<Dimension>? = null,
    @SerializedName("discount")
    var discount: Float = 0f,
    @SerializedName("isDiscount")
    var isDiscounted: Boolean = false,
    @SerializedName("prices")
    var prices: ArrayList<Price> = ArrayList(),
    @SerializedName("isAnyDimension")
    var isAnyDimension: Boolean = false
) : Parcelable, Priceable, Discountable, Cloneable {

    /**
     * Object.clone makes a shallow copy, so the clone shares the same dimensions and prices lists.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun isDiscount(): Boolean {
        return isDiscounted
    }

    override fun discount(): Float {
        return discount
    }

    override fun discountedPrice(currencyId: Int): Double {
        val price = price(currencyId)
        // discount is a percentage: a price of 200.0 with discount 15 gives 200 / 100 * 15 = 30,
        // so the result is 170.0, and it applies only when isDiscounted is set.
        val discount = price / ONE_HUNDRED_PERCENT * discount
        return if (isDiscounted) price - discount else price
    }

    override fun price(currencyId: Int): Double {
        return ShopPriceExtractor.extract(this.prices, currencyId)
    }

    companion object {

        private const val ONE_HUNDRED_PERCENT = 100
    }
}
