/*
 * Describes a purchased product whose productComponents hold more PurchaseAppProduct values, so
 * one purchase can nest as a tree. Instances are read from JSON via the SerializedName keys and
 * sent between Android components as Parcelables. Equality covers every constructor property, and
 * the hash uses the same fields.
 */
package com.ralvevex.app6424.model.history

import android.os.Parcelable
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.settings.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseAppProduct(@SerializedName("productComponents")
                           val productComponents: List<PurchaseAppProduct>,

                           @SerializedName("price")
                           val price: Double = 0.0,

                           @SerializedName("priceWithDiscount")
                           val priceWithDiscount: Double = 0.0,

                           @SerializedName("amount")
                           val amount: Int = 0,

                           @SerializedName("name")
                           val name: String,

                           @SerializedName("files")
                           val files: List<GeekFile>?,

                           @SerializedName("currency")
                           val currency: Currency) : Parcelable {

    /**
     * Null when files is null or empty. As a body property it is left out of the data-class
     * equals/hashCode and of Parcelize output, and is recomputed each time the constructor runs.
     */
    val imageName: String? = files?.firstOrNull()?.imageName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseAppProduct) return false

        // List equality recurses into each nested component's equals.
        if (productComponents != other.productComponents) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the
        // == operator on primitive doubles, which keeps this consistent with hashCode.
        if (price.compareTo(other.price) != 0) return false
        if (priceWithDiscount.compareTo(other.priceWithDiscount) != 0) return false
        if (amount != other.amount) return false
        if (name != other.name) return false
        // Elements compare with GeekFile.equals, so files differing only in url or type still
        // match.
        if (files != other.files) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productComponents.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + priceWithDiscount.hashCode()
        result = 31 * result + amount
        result = 31 * result + name.hashCode()
        result = 31 * result + (files?.hashCode() ?: 0)
        result = 31 * result + currency.hashCode()
        return result
    }
}
