/*
 * Product details read from JSON, together with the shopper's own choices: cart quantity, a picked
 * dimension and picked components. totalPrice combines these choices into one total for a given
 * currency. The class is open, extends BaseProductModel and implements TotalPriceable, and it
 * makes the inherited clone public.
 */
package com.ralvevex.app6424.model.shop.productdetails.product

import com.ralvevex.app6424.model.TotalPriceable
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.shop.productdetails.Description
import com.ralvevex.app6424.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app6424.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.component.totalPrice
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * quantityInCart, pickedDimension and pickedComponents hold the shopper's selections. They have no
 * serialized names, and they are the inputs totalPrice reads.
 */
open class ProductModel(@SerializedName("additionalProducts") var additionalProducts: ArrayList<AdditionalProduct> = arrayListOf(),
                        @SerializedName("barcode") var barcode: String? = null,
                        @SerializedName("components") var components: ArrayList<Component> = arrayListOf(),
                        @SerializedName("descriptions") var descriptions: ArrayList<Description>? = null,
                        @SerializedName("files") var files: ArrayList<GeekFile>? = null,
                        @SerializedName("id") var id: Int = 0,
                        @SerializedName("isAnyComponent") var isAnyComponent: Boolean = false,
                        @SerializedName("isWished") var isWished: Boolean = false,
                        @SerializedName("name") var name: String = "",
                        @SerializedName("numberOfFreeComponents") var numberOfFreeComponents: Int = 0,
                        @SerializedName("productsForSet") var productsForSet: ArrayList<AdditionalProduct> = arrayListOf(),
                        @SerializedName("quantity") var quantity: Int = 0,
                        var quantityInCart: Int = 0,
                        var pickedDimension: Dimension? = null,
                        var pickedComponents: ArrayList<Component> = arrayListOf()): BaseProductModel(), TotalPriceable {

    /**
     * Adds the product line and every picked component. For example, with no dimension,
     * quantityInCart 2, a discounted price of 10.0 and one component totalling 3.0, the result is
     * 2 * 10.0 + 3.0 = 23.0.
     */
    override fun totalPrice(currencyId: Int): Double {
        // When a dimension is picked, its own discounted price and quantityInCart are used, and
        // the product's quantityInCart is ignored.
        val dimensionProductPrice = pickedDimension?.let {
            it.discountedPrice(currencyId) * it.quantityInCart
        } ?: quantityInCart * discountedPrice(currencyId)
        val componentsTotalPrice: Double = pickedComponents.let { componentList ->
            var totalPrice = 0.0
            // If pickedComponents is empty, the components add 0.0.
            for (component in componentList) {
                totalPrice += component.totalPrice(currencyId)
            }
            totalPrice
        }

        return dimensionProductPrice + componentsTotalPrice
    }

    /**
     * Overrides clone as public, so callers outside the class hierarchy can call it; it returns
     * super.clone() typed as Any.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}
