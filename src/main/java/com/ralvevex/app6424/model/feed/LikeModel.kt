/*
 * Read-only model mapped by Gson, whose four nullable fields match their JSON keys.
 */
package com.ralvevex.app6424.model.feed

import com.ralvevex.app6424.model.Owner
import com.google.gson.annotations.SerializedName

/**
 * No defaults exist, so Kotlin callers must pass all four values, nulls included.
 */
data class LikeModel(

        @SerializedName("id")
        val id: Int?,

        @SerializedName("createdOn")
        val createdOn: Long?,

        @SerializedName("ownerType")
        val ownerType: Int?,

        @SerializedName("owner")
        val owner: Owner?)
