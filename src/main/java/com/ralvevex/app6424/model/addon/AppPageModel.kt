/*
 * Holds a page parsed by Gson: its name, view type, tabs, email-sharing flag and a paginated list
 * of tab sections.
 */
package com.ralvevex.app6424.model.addon

import com.ralvevex.app6424.model.PaginationResponse
import com.google.gson.annotations.SerializedName

data class AppPageModel(
    @SerializedName("tabSections") val tabSections: PaginationResponse<TabSectionsItem>,
    @SerializedName("viewType") val viewType: PageType,
    @SerializedName("name") val name: String,
    @SerializedName("shareByEmail") val shareByEmail: Boolean,
    @SerializedName("tabs") val tabs: List<TabsItem>
)
