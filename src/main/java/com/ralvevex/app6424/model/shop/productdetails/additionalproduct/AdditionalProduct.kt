/*
 * Gson model for an add-on product that holds its attached files, a visibility flag, an id and a
 * name. It also inherits base-product state from BaseProductModel and takes on the Priceable and
 * Discountable contracts.
 */
package com.ralvevex.app6424.model.shop.productdetails.additionalproduct

import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.shop.Discountable
import com.ralvevex.app6424.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads emits Java constructors for each prefix of the defaulted parameters, including a
 * no-argument one. JSON keys that are absent leave files and productName null, isVisible false and
 * productId 0.
 */
data class AdditionalProduct @JvmOverloads constructor(
        @SerializedName("files") var files: ArrayList<GeekFile>? = null,
        @SerializedName("isVisible") var isVisible: Boolean = false,
        @SerializedName("productId") var productId: Int = 0,
        @SerializedName("productName") var productName: String? = null) : BaseProductModel(), Priceable, Discountable
