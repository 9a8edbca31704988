/*
 * Wraps a mutable list of product models used as cart storage.
 */
package com.ralvevex.app6424.model.shop.productdetails

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads adds a no-argument constructor, which starts with an empty, mutable list.
 */
data class ProductCartStorageModel @JvmOverloads constructor(
        var productModels: ArrayList<ProductModel> = arrayListOf())
