package com.ralvevex.app6424.model.shop.productdetails.additionalproduct

import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.geekFile.typeOfAttachment

// Image name of the first attached file whose attachment type is 0
fun AdditionalProduct.productPicture(): String? {
    // Returns null both when files is null and when no file matches.
    val file = this.files?.find { it.typeOfAttachment() == ServerAttachmentType.IMAGE } ?: return null
    return file.imageName
}
