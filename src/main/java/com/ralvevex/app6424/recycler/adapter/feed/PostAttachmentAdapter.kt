/*
 * Shows a post's attachments in item_post_attachment rows. The template type, the menu controller
 * and both click listeners are passed unchanged to every holder, which reports crop and delete
 * clicks back to whoever created the adapter.
 */
package com.ralvevex.app6424.recycler.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.file.AttachmentModel
import com.ralvevex.app6424.model.file.FeedAttachment
import com.ralvevex.app6424.recycler.holder.feed.PostAttachmentViewHolder

/**
 * attachments is held as given, and this class has no method to change it. If the owner changes
 * the list's contents, the owner must send the notify calls for those changes.
 */
class PostAttachmentAdapter(
        private val attachments: List<FeedAttachment>,
        private val templateType : Int,
        private val menuController: MenuController,
        private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
        private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener)
    : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    /**
     * Crop clicks report an AttachmentModel, while delete clicks report the FeedAttachment, so the
     * two listeners receive different types.
     */
    interface OnAttachmentCropClickedListener {

        fun onAttachmentCropClicked(attachment: AttachmentModel)

    }

    interface OnAttachmentDeleteClickedListener {

        fun onAttachmentDeleteClicked(attachment: FeedAttachment)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_post_attachment, parent, false)
        return PostAttachmentViewHolder(view, templateType, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun getItemCount(): Int = attachments.size

}
