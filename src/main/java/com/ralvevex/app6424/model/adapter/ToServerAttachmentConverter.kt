/*
 * Turns each GeekFile back into a server attachment, in input order. The image name fills both the
 * file name and the thumbnail, while a video name or a url goes into the attachment's url.
 */
package com.ralvevex.app6424.model.adapter

import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.geekFile.GeekFile

class ToServerAttachmentConverter : ConvertAdapter<List<ServerAttachment>, List<GeekFile>> {

    override fun convert(geekFiles: List<GeekFile>): List<ServerAttachment> {
        val converted = ArrayList<ServerAttachment>()
        for (item in geekFiles) {
            var imageName: String? = null
            var videoName: String? = null
            // The default means any GeekFile type that no branch matches is sent as an image.
            var type = ServerAttachmentType.IMAGE
            when (item.type) {
                ServerAttachmentType.IMAGE -> {
                    imageName = item.imageName
                }
                ServerAttachmentType.VIDEO -> {
                    imageName = item.imageName
                    videoName = item.videoName
                    type = ServerAttachmentType.VIDEO
                }
                ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                    imageName = item.imageName
                    // For url-based types the url is stored in the video-name variable and ends up
                    // in the attachment's url.
                    videoName = item.url
                    type = item.type
                }
            }
            // A null image name becomes an empty string; image attachments get a null url because
            // videoName stays null.
            converted.add(ServerAttachment(type = type, url = videoName, fileName = imageName?: "", thumbnail = imageName?: ""))
        }
        return converted
    }

}
