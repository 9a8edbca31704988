/*
 * Fills one PurchaseRequestModel through chained setters, each of which returns the builder.
 * setProducts turns cart ProductModels into PurchaseProduct entries, and the other setters copy a
 * single value. build() hands back that same model instance. Because the builder is Parcelable, a
 * partly filled builder can be put into a Bundle or Intent.
 */
package com.ralvevex.app6424.model.shop.purchase

import android.os.Parcelable

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app6424.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import kotlinx.android.parcel.Parcelize

@Parcelize
class PurchaseRequestBuilder(
        private val request: PurchaseRequestModel = PurchaseRequestModel()
) : Parcelable {
    /**
     * Replaces request.products as a whole. Every component is sent, including ones with zero
     * counts. The amount is the product's quantityInCart, and dimensionId is null when no
     * dimension is picked.
     */
    fun setProducts(confirmedProducts: List<ProductModel>): PurchaseRequestBuilder {
        val products = arrayListOf<PurchaseProduct>()

        confirmedProducts.forEach { productModel: ProductModel ->

            val subProducts = arrayListOf<PurchaseSubProduct>()
            productModel.components.forEach { subProduct ->
                subProducts.add(PurchaseSubProduct(
                        subProduct.productId,
                        subProduct.selectedNotFreeCount,
                        subProduct.selectedFreeCount))
            }

            val prodId = productModel.id
            val dimId = productModel.pickedDimension?.id
            val quantityInCart = productModel.quantityInCart

            products.add(PurchaseProduct(prodId, subProducts, dimId, quantityInCart))
        }

        request.products = products
        return this
    }

    fun setPaymentType(paymentType: Int): PurchaseRequestBuilder {
        request.paymentType = paymentType
        return this
    }

    fun setPaymentProvider(paymentProvider: Int): PurchaseRequestBuilder {
        request.paymentProvider = paymentProvider
        return this
    }

    fun setDelivery(delivery: PurchaseDelivery): PurchaseRequestBuilder {
        request.delivery = delivery
        return this
    }

    fun setComment(comment: String): PurchaseRequestBuilder {
        request.comment = comment
        return this
    }

    fun setCouponCode(couponCode: String): PurchaseRequestBuilder {
        request.couponCode = couponCode
        return this
    }

    /**
     * Returns the builder's own model rather than a copy, so setters called later still change the
     * returned object.
     */
    fun build(): PurchaseRequestModel = request
}
