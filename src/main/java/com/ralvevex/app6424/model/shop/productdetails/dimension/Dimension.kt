/*
 * Dimension holds a product option's stock, options and per-currency prices, read by Gson and
 * passed around as a Parcelable. Through Priceable and Discountable it gives a base price and a
 * price with a percentage discount taken off.
 */
package com.ralvevex.app6424.model.shop.productdetails.dimension

import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.shop.Discountable
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmOverloads
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class Dimension @JvmOverloads constructor(@SerializedName("discount") var discount: Float = 0f,
                            @SerializedName("id") var id: Int = 0,
                            @SerializedName("isDiscounted") var isDiscounted: Boolean = false,
                            @SerializedName("options") var options: ArrayList<Option> = ArrayList(),
                            @SerializedName("prices") var prices: ArrayList<Price>? = null,
                            @SerializedName("quantity") var quantityValue: Int = 0,
                            var quantityInCart: Int = 0) : Priceable, Discountable, Parcelable {

    override fun isDiscount(): Boolean = isDiscounted

    override fun discount(): Float = discount

    /**
     * The discount is a percentage: a price of 200.0 with a discount of 15 loses 30.0 and gives
     * 170.0, and the discount is ignored while isDiscounted is false.
     */
    override fun discountedPrice(currencyId: Int): Double {
        val priceValue = price(currencyId)
        val discountValue = priceValue / 100 * discount
        return if (isDiscounted) priceValue - discountValue else priceValue
    }

    /**
     * prices must be set before this call, because its default of null makes the non-null
     * assertion throw.
     */
    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices!!, currencyId)

}
