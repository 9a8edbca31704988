/*
 * Builds the first chat message about a product. The body is text made from the product's name,
 * price and description. The product's first file is added as an attachment only when it is an
 * image or a video.
 */
package com.ralvevex.app6424.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app6424.model.chat.ChatInitialMessage
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.geekFile.typeOfAttachment
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.firstFile
import com.ralvevex.app6424.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {
    /**
     * The body is name, a space, the given price, the system line separator, then
     * simpleDescription; for a name "Tea" and price "5.00" the first line reads "Tea 5.00".
     */
    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val name = product.name
        val text = name + " " + currentFormattedPrice + System.getProperty("line.separator") + product.simpleDescription(context)
        val chatMessage = ChatInitialMessage()
        chatMessage.setBody(text)
        val firstFile = product.firstFile()
        if (firstFile != null) {
            // Any other attachment type matches no branch, so the message goes out with text only.
            when (firstFile.typeOfAttachment()) {
                ServerAttachmentType.IMAGE -> {
                    val attachment = ServerAttachment()
                    attachment.type = ServerAttachmentType.IMAGE
                    attachment.fileName = firstFile.imageName
                    // The display name is the product name plus an extension, not the stored file
                    // name.
                    attachment.displayName = name + ".jpg"
                    chatMessage.setAttachment(attachment)
                }
                ServerAttachmentType.VIDEO -> {
                    val attachment = ServerAttachment()
                    attachment.type = ServerAttachmentType.VIDEO
                    attachment.displayName = name + ".mp4"
                    // For video, the image name is used as the thumbnail and the video name as the
                    // file.
                    attachment.thumbnail = firstFile.imageName
                    attachment.fileName = firstFile.videoName
                    chatMessage.setAttachment(attachment)
                }
            }
        }
        return chatMessage
    }
}
