/*
 * Extension helpers for ProductModel that work out stock, free-component allowances, picture and
 * description, and keep picked components and prices in sync. Stock checks read either the
 * per-dimension quantities or the product-level quantity, chosen by isAnyDimension. The
 * free-component helpers read selectedFreeCount, over all components or over pickedComponents
 * only. The @JvmName wrappers give Java callers plain top-level functions.
 */
package com.ralvevex.app6424.model.shop.productdetails.product

import android.content.Context

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.file.geekFile.typeOfAttachment
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app6424.model.shop.productdetails.dimension.updatePrices
import com.ralvevex.app6424.model.shop.productdetails.price.arrayCopy

fun ProductModel.totalFreeSelectedComponents(): Int {
    var totalFreeSelected = 0
    this.components.forEach {
        totalFreeSelected += it.selectedFreeCount
    }
    return totalFreeSelected
}

fun ProductModel.simpleDescription(context: Context): String {
    return descriptions?.takeIf { it.isNotEmpty() }?.first()?.text ?: context.getString(R.string.NO_DESCRIPTION)
}

/**
 * With dimensions, stock is the sum of (quantityValue - quantityInCart) over every dimension, so
 * (5,3) and (2,2) give 2, which is not out of stock; null dimensions count as 0, which is out of
 * stock.
 */
fun ProductModel.isOutOfStock() = if (isAnyDimension) {
    val totalStock = dimensions?.fold(0) { total, dimension ->
        total + dimension.quantityValue - dimension.quantityInCart
    } ?: 0
    totalStock <= 0
} else {
    this.quantityInCart >= this.quantity
}

@JvmName("productSimpleDescription")
fun simpleDescription(productModel: ProductModel, context: Context) = productModel.simpleDescription(context)

@JvmName("isProductOutOfStock")
fun isOutOfStock(productModel: ProductModel) = productModel.isOutOfStock()

@JvmName("setupProductComponentFreeStatus")
fun setupComponentFreeStatus(productModel: ProductModel) = productModel.setupComponentFreeStatus()

/**
 * Resets each price's freeStatus from its isFree flag; components with null prices are skipped.
 */
fun ProductModel.setupComponentFreeStatus() {
    components.forEach { component ->
        component.prices?.forEach { price ->
            price.freeStatus = price.isFree
        }
    }
}

/**
 * Counts only pickedComponents and clamps at zero, so 3 free allowed with 5 selected gives 0, not
 * -2.
 */
fun ProductModel.availableFreeComponents(): Int {
    val totalFreeSelected = pickedComponents.fold(0) { count, component -> count + component.selectedFreeCount }
    val free = numberOfFreeComponents - totalFreeSelected
    return if (free < 0) 0
    else free
}

fun ProductModel.canAddProduct(): Boolean {
    val dimension = pickedDimension
    // With a picked dimension, the isOutOfStock path is used, and it counts every dimension, not
    // only the picked one.
    return if (dimension != null) {
        !isOutOfStock()
    } else {
        this.quantityInCart < this.quantity
    }
}

fun ProductModel.firstFile(): GeekFile? = files?.firstOrNull()

/**
 * Returns the image name of the first file whose attachment type is an image or a video kind; null
 * when there is none.
 */
fun ProductModel.productPicture(): String? = files
        ?.find { it.typeOfAttachment() in listOf(ServerAttachmentType.IMAGE, ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU, ServerAttachmentType.VIDEO) }
        ?.imageName

fun ProductModel.removePickedSubProduct(subProductModel: Component) {
    pickedComponents
            .find { subProductModel.productId == it.productId }
            ?.let { pickedComponents.remove(it) }
}

fun ProductModel.updatePrices(newModel: ProductModel) {
    isDiscounted = newModel.isDiscounted
    discount = newModel.discount
    // Takes a copy of the new prices rather than sharing the new model's array.
    prices = newModel.prices.arrayCopy()

    // Only the picked dimension is refreshed, matched by id; if the new model lacks that id, its
    // old prices stay.
    pickedDimension?.let { oldDimension ->
        val newDimension = newModel.dimensions?.find { oldDimension.id == it.id }
        newDimension?.let { oldDimension.updatePrices(it) }
    }
}

fun ProductModel.fillPickedSubProducts() {
    // Rebuilds from scratch, keeping components with a total quantity above zero.
    pickedComponents.clear()
    components
            .filter { it.totalQuantity() > 0 }
            .forEach { pickedComponents.add(it) }
}
