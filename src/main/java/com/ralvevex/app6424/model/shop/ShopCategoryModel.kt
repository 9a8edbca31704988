package com.ralvevex.app6424.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A shop category. A category with sub-categories opens them; one without opens its products.
 */
@Parcelize
data class ShopCategoryModel(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("imageName")
        val imageName: String?,

        @SerializedName("isAnySubCategory")
        val isAnySubCategory: Boolean
) : Parcelable
