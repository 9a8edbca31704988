package com.ralvevex.app6424.model.shop

import android.os.Parcelable
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import kotlinx.android.parcel.Parcelize

/**
 * One row of the dimension picker: an option name (e.g. "Size") and every value the product's
 * dimensions offer for it.
 */
@Parcelize
data class DimensionsModel(
        val id: Int,
        val title: String,
        val options: List<Option>
) : Parcelable
