/*
 * Shows a section's attachments either as one tappable image or as a paged photo strip, and opens
 * the full-screen gallery from either one. initSectionPhotos converts the attachments into the
 * shared files list, which the click handlers read later. It then picks one of three visibility
 * hooks based on the file count. Subclasses extend those hooks and setupViewPager through super
 * calls, which lets them drive their own page indicators.
 */
package com.ralvevex.app6424.recycler.holder.page.itemsingle

import android.support.annotation.CallSuper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.adapter.PhotosAdapter
import com.ralvevex.app6424.model.adapter.ToGeekFileConverter
import com.ralvevex.app6424.model.addon.TabSectionsItem
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app6424.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View,
                                            menuController: MenuController)
    : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleImageView: ImageView = itemView.findViewById(R.id.single_image_view)
    protected val sectionPhotoViewPager: ViewPager = itemView.findViewById(R.id.section_photos_view_pager)

    /**
     * This list is replaced on each initSectionPhotos call. The click lambdas read it at click
     * time, so they always open the gallery with the most recently bound files.
     */
    protected var files: ArrayList<GeekFile> = ArrayList()

    init {
        // This always opens at index 0, because the single image is shown only when there is
        // exactly one file.
        singleImageView.setOnClickListener { menuController.navigationController
                .goFullScreenGallery(singleImageView, files, 0) }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (files.isNotEmpty()) {
            // For example, one attachment shows singleImageView and downloads into it, three
            // attachments show the pager, and zero hide both views.
            if (files.size == 1) {
                hideViewPager()
                menuController.imageDownloader.downloadArtyGeekImage(files.first().imageName, singleImageView)
            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleImageView.setVisible(false)
        sectionPhotoViewPager.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleImageView.setVisible(true)
        sectionPhotoViewPager.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleImageView.setVisible(false)
        sectionPhotoViewPager.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        // A new adapter is built on every bind. It gets this holder as its listener, so taps on a
        // page reach onPhotoClicked with that page's position.
        val adapter = PhotosAdapter(files, this, menuController)
        sectionPhotoViewPager.adapter = adapter
        // This resets to the first page, so a reused holder does not keep the page index from its
        // previous item.
        sectionPhotoViewPager.currentItem = 0
        sectionPhotoViewPager.setOnClickListener { menuController.navigationController
                .goFullScreenGallery(null, files, sectionPhotoViewPager.currentItem) }
        adapter.showPlayButtonAnimation()
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }
}
