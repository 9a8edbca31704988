/*
 * A product component that Gson reads from JSON and that can travel as a Parcelable. It holds a
 * per-currency price list, attached files and a quantity. price resolves one currency id through
 * ShopPriceExtractor, the same lookup BaseProductModel uses.
 */
package com.ralvevex.app6424.model.shop.productdetails.component

import android.os.Parcelable

import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The two selected counts have no SerializedName, so Gson maps them by their field names. As data
 * class constructor fields, they also take part in equals and copy.
 */
@Parcelize
data class Component(
    @SerializedName("componentQuantity")
    var componentQuantity: Int? = null,
    @SerializedName("files")
    var files: ArrayList<GeekFile>? = null,
    @SerializedName("isVisible")
    var isVisible: Boolean? = null,
    @SerializedName("prices")
    var prices: ArrayList<Price> = ArrayList(),
    @SerializedName("productId")
    var productId: Int = 0,
    @SerializedName("productName")
    var productName: String? = null,

    var selectedNotFreeCount: Int = 0,
    var selectedFreeCount: Int = 0
) : Priceable, Parcelable {

    override fun price(currencyId: Int): Double {
        return ShopPriceExtractor.extract(prices, currencyId)
    }
}
