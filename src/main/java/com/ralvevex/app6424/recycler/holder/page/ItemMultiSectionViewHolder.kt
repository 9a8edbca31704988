/*
 * Supplies the section photos for the multi-section layout as a single preview image. When the
 * item has a preview url, the image card and image are shown, the image is downloaded into the
 * view, and a tap opens a full-screen gallery of all the section's attachments starting at index
 * 0. With no preview url, the card is hidden.
 */
package com.ralvevex.app6424.recycler.holder.page

import android.view.View
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.adapter.ToGeekFileConverter
import com.ralvevex.app6424.model.addon.TabSectionsItem
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.view.PlaceholderCardView

class ItemMultiSectionViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseSectionViewHolder(itemView, menuController) {

    private val multiSectionIv: ImageView = itemView.findViewById(R.id.multi_section_iv)
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val imagePreviewUrl = sectionItem.getImagePreview()
        // A null or empty url takes the else branch; only the card is hidden there, and the image
        // view keeps the visibility and listener left from an earlier bind.
        if (!imagePreviewUrl.isNullOrEmpty()) {
            multiSectionImageCv.setVisible(true)
            multiSectionIv.setVisible(true)
            multiSectionIv.setOnClickListener {
                // Attachments are converted at tap time and the gallery always opens on the first
                // one, index 0.
                menuController.navigationController.goFullScreenGallery(multiSectionIv, ToGeekFileConverter().convert(sectionItem.attachments), 0)
            }
            // The check above rules out null, so the non-null assertion cannot throw here.
            menuController.imageDownloader.downloadArtyGeekImage(imagePreviewUrl!!, multiSectionIv)
        } else {
            multiSectionImageCv.setVisible(false)
        }
    }

}
