/*
 * Extension functions that read a FeedModel's attachments and owner, and sort each post into one
 * of the integer TYPE_ constants at the end of the file. The thumbnail, file name and media size
 * helpers all go through firstAttachment, so a null or empty list gives null for each of them.
 * type() checks the login restriction first, then the RemoteFeedViewType code, then how many
 * attachments there are and what kind they are.
 */
package com.ralvevex.app6424.util.extension.model.feed

import com.ralvevex.app6424.model.account.OwnerType
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.file.MediaSize
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.notNullNorEmpty
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty

fun FeedModel.isSingleVideo(): Boolean {
    // True only when there is exactly one attachment and it is a VIDEO; a null, empty or
    // multi-item list gives false.
    val attachment = attachments.takeIfNotNullNorEmpty()?.takeIf { it.size == 1 }?.first()
    return attachment?.type == ServerAttachmentType.VIDEO
}

fun FeedModel.isClient(): Boolean {
    return ownerType == OwnerType.CLIENT
}

fun FeedModel.firstAttachment(): ServerAttachment? {
    return attachments?.firstOrNull()
}

fun FeedModel.firstThumbnail(): String? {
    return firstAttachment()?.thumbnail
}

fun FeedModel.firstFileName(): String? {
    return firstAttachment()?.fileName
}

fun FeedModel.firstMediaSize(): MediaSize? {
    return firstAttachment()?.mediaSize
}

fun FeedModel.userId(): Int? {
    return feedOwner?.id()
}

fun FeedModel.userName(): String {
    // A missing owner, or a null or empty name, falls back to the literal Unknown.
    return feedOwner?.userName().takeIfNotNullNorEmpty() ?: "Unknown"
}

fun FeedModel.userImageName(): String? {
    return feedOwner?.imageName().takeIfNotNullNorEmpty()
}

fun FeedModel.type(isUserLogged: Boolean): Int {
    // This check runs before the view type, so a restricted post seen by a logged-out user is
    // unavailable whatever its content.
    if (isOnlyForLoggedUsers && !isUserLogged) {
        return TYPE_POST_UNAVAILABLE
    }
    return when {
        feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
        feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
        feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
        feedViewType == RemoteFeedViewType.PRODUCT ->
            if (Utils.isEmpty(productModel!!.files)) TYPE_PRODUCT_IMAGE else {
                if (productModel!!.files?.first()?.type == ServerAttachmentType.VIDEO) TYPE_PRODUCT_VIDEO else TYPE_PRODUCT_IMAGE
            }
        // Reached only for view types other than the four above, such as COMMON. One attachment
        // maps by its type, and two or more give TYPE_MULTIPLE.
        attachments.notNullNorEmpty() -> if (attachments!!.size == 1) {
            when (attachments!!.first().type) {
                ServerAttachmentType.VIDEO -> TYPE_VIDEO
                ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                ServerAttachmentType.YOUKU -> TYPE_YOUKU
                else -> TYPE_IMAGE
            }
        } else {
            TYPE_MULTIPLE
        }
        else -> TYPE_TEXT_ONLY
    }
}

const val TYPE_TEXT_ONLY: Int = 0
const val TYPE_IMAGE: Int = 1
const val TYPE_VIDEO: Int = 2
const val TYPE_MULTIPLE: Int = 3
const val TYPE_PRODUCT_IMAGE: Int = 4
const val TYPE_PRODUCT_VIDEO: Int = 5
const val TYPE_POST_UNAVAILABLE: Int = 6
const val TYPE_YOUTUBE: Int = 7
const val TYPE_BOOKING: Int = 8
const val TYPE_EVENT: Int = 9
const val TYPE_COUPON: Int = 10
const val TYPE_YOUKU: Int = 11
