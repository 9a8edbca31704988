package com.ralvevex.app6424.model.file.geekFile

import com.ralvevex.app6424.util.Utils

const val UNKNOWN_TYPE = -1

fun GeekFile.typeOfAttachment(): Int {
    when {
        // An image name with no video name yields 0, whatever type holds.
        !imageName.isNullOrEmpty() && videoName.isNullOrEmpty() -> return 0
    }
    when (type) {
        6 -> return 6
        7 -> return 7
    }
    // Reached only when type is neither 6 nor 7.
    if (Utils.isEmpty(videoName)) return UNKNOWN_TYPE
    return 1
}
