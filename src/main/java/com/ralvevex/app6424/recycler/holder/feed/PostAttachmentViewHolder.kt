/*
 * Shows one tile in the attachment list of a post being written, for either a local file or an
 * attachment already on the server. bind records the attachment, prefers the local file when both
 * exist, and makes the remove button report that attachment for deletion. Local files show a crop
 * button only for non-video items and reflect upload state, while server items always show the
 * upload-done overlay with no progress or crop. The remove button is styled once per holder in
 * init through the menu controller's feed template.
 */
package com.ralvevex.app6424.recycler.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.file.AttachmentModel
import com.ralvevex.app6424.model.file.FeedAttachment
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app6424.util.BitmapUtils

class PostAttachmentViewHolder(
        root: View,
        templateType: Int,
        private val menuController: MenuController,
        private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
        private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    val imageView: ImageView       = root.findViewById(R.id.image)
    private val removeBtn: FrameLayout       = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView      = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View    = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    private var attachment: FeedAttachment? = null

    init {
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        // If neither a local nor a server attachment is present, the views keep whatever state the
        // previous binding of this recycled holder left.
        if(attachment.localAttachment() != null) {
            bindLocalAttachment(attachment.localAttachment())
        } else if(attachment.serverAttachment() != null) {
            bindServerAttachment(attachment.serverAttachment())
        }

        removeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment)
            }
        })
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Video thumbnails come from a frame of the file, so only images offer cropping.
        cropView.visibility = if(localAttachment.type() == ServerAttachmentType.VIDEO)
            View.GONE else View.VISIBLE
        if(localAttachment.type() == ServerAttachmentType.VIDEO) {
            val uri = localAttachment.fileUri()
            // The bitmap is produced during bind, on the thread that binds the view, from the
            // URI's path.
            val bmp = BitmapUtils.getThumbnailFromVideo(uri.path)
            imageView.setImageBitmap(bmp)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri())
            videoMarkerView.visibility = View.GONE
            cropView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onCropListener.onAttachmentCropClicked(localAttachment)
                }
            })
        }

        // The two flags are independent: an upload in progress with no uploaded copy yet shows
        // only the progress view, and both views show together if both flags are true.
        progressView.visibility = if(localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if(localAttachment.isUploadedFileExists) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        cropView.visibility = View.GONE
        // A null type falls to the else branch, so fileName is loaded instead of thumbnail.
        if(serverAttachment.type != null && serverAttachment.type == ServerAttachmentType.VIDEO) {
            val url = serverAttachment.thumbnail
            menuController.imageDownloader.downloadArtyGeekImage(url, R.drawable.image_placeholder, imageView)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            val attachmentUrl = serverAttachment.fileName
            menuController.imageDownloader.downloadArtyGeekImage(attachmentUrl, R.drawable.image_placeholder, imageView)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
