/*
 * Maps a GeekFile to a ServerAttachmentType code, returning UNKNOWN_TYPE when no rule matches.
 */
package com.ralvevex.app6424.model.file.geekFile

import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.util.Utils

const val UNKNOWN_TYPE = -1

fun GeekFile.typeOfAttachment(): Int {
    // The image-only check runs first, so an image name with no video name yields IMAGE even when
    // type is YOUTUBE.
    when {
        !imageName.isNullOrEmpty() && videoName.isNullOrEmpty() -> return ServerAttachmentType.IMAGE
    }
    when (type) {
        ServerAttachmentType.YOUTUBE -> return ServerAttachmentType.YOUTUBE
        ServerAttachmentType.YOUKU -> return ServerAttachmentType.YOUKU
    }
    // Reached when the type is neither YOUTUBE nor YOUKU.
    if (Utils.isEmpty(videoName)) return UNKNOWN_TYPE
    return ServerAttachmentType.VIDEO
}
