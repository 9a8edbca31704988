/*
 * Reads owner fields from a LikeModel; ownerId returns -1 when there is no owner, while the name
 * and image helpers return null.
 */
package com.ralvevex.app6424.util.extension.model.feed

import com.ralvevex.app6424.model.account.OwnerType
import com.ralvevex.app6424.model.feed.LikeModel

fun LikeModel.isClient(): Boolean {
    return ownerType != null && ownerType == OwnerType.CLIENT
}

fun LikeModel.ownerId(): Int {
    return owner?.id() ?: -1
}

fun LikeModel.ownerName(): String? {
    return owner?.userName()
}

fun LikeModel.ownerImageName(): String? {
    return owner?.imageName()
}
