/*
 * Builds one GeekFile for each server attachment, in input order, choosing which attachment fields
 * fill the image, video or url slots from the attachment type. Images keep their file name as
 * image, videos pair the thumbnail as image with the file name as video, and url-based types keep
 * the url.
 */
package com.ralvevex.app6424.model.adapter

import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.geekFile.GeekFile

class ToGeekFileConverter : ConvertAdapter<ArrayList<GeekFile>, List<ServerAttachment>> {

    override fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> {
        val converted = ArrayList<GeekFile>()
        for (item in attachments) {
            var imageName: String? = null
            var videoName: String? = null
            var url: String? = null
            // A type that matches no branch leaves all three names null, so the GeekFile carries
            // only size and type.
            when (item.type) {
                ServerAttachmentType.IMAGE -> imageName = item.fileName
                ServerAttachmentType.VIDEO -> {
                    imageName = item.thumbnail
                    videoName = item.fileName
                }
                // attachments of types 6 and 7 are referenced by their url
                ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> url = item.url
            }
            val mediaSize = item.mediaSize
            // Only the YOUTUBE and YOUKU branch sets url, so those files take the thumbnail as
            // image name; a null url sends them to the else form with no names.
            val file = if (url != null) {
                // item.type!! throws a NullPointerException for an attachment without a type.
                GeekFile(imageName = item.thumbnail, mediaSize = mediaSize, url = url, type = item.type!!)
            } else {
                GeekFile(imageName = imageName, videoName = videoName, mediaSize = mediaSize, type = item.type!!)
            }
            converted.add(file)
        }
        return converted
    }
}
