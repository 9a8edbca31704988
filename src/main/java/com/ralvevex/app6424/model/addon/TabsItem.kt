package com.ralvevex.app6424.model.addon

import com.google.gson.annotations.SerializedName

/**
 * One tab of an add-on page: its id selects the sections, its name titles the tab.
 */
data class TabsItem(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
)
