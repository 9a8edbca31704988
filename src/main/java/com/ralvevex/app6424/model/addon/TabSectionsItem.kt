/*
 * One tab section, with title, description, buttons and attachments, filled by Gson and Parcelable
 * so it can be passed between Android components. Its one method picks the image used to preview
 * the section.
 */
package com.ralvevex.app6424.model.addon

import android.os.Parcelable

import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TabSectionsItem(
    @SerializedName("id") val id: Int,
    @SerializedName("buttons") val buttons: List<ButtonsItem>,
    @SerializedName("attachments") val attachments: List<ServerAttachment>,
    @SerializedName("description") val description: String,
    @SerializedName("displayButtonsAsLink") val displayButtonsAsLink: Boolean,
    @SerializedName("title") val title: String
) : Parcelable {

    /**
     * Looks only at the first attachment and returns null when there are none. An image attachment
     * yields its file name, and any other type yields the thumbnail.
     */
    fun getImagePreview() : String? {
        return attachments.firstOrNull()?.let { item ->
            when (item.type) {
                ServerAttachmentType.IMAGE -> item.fileName
                else -> item.thumbnail
            }
        }
    }
}
