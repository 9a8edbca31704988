/*
 * Page view type that Gson reads from the JSON values "0" and "1".
 */
package com.ralvevex.app6424.model.addon

import com.google.gson.annotations.SerializedName

enum class PageType (type: Int) {

    @SerializedName("0") ONE_PAGE(0),
    @SerializedName("1") TABS(1);

}
