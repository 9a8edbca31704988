/*
 * Pairs a user email with a list of page section ids for Gson.
 */
package com.ralvevex.app6424.model.addon

import com.google.gson.annotations.SerializedName

data class PageEmailModel(
    @SerializedName("userEmail") var userEmail: String,
    @SerializedName("pageSectionIds") var pageSectionsIds: List<Int>
)
