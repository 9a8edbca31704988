/*
 * Shows one photo of an album in a grid, loaded by file name through the menu controller's image
 * downloader. Tapping the image opens that photo's screen and hands over the whole list and the
 * index.
 */
package com.ralvevex.app6424.recycler.holder.gallery

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.util.extension.android.view

import java.util.ArrayList

class SubstanceGalleryPhotoHolder(root: View,
                                  private val mMenuController: MenuController) : RecyclerView.ViewHolder(root) {
    val imageView by view<ImageView>(R.id.imageView)

    fun bind(albums: ArrayList<AlbumFile>, pos: Int) {
        mMenuController.imageDownloader.downloadArtyGeekImage(albums[pos].fileName, R.drawable.image_placeholder, imageView)
        // The lambda captures this bind's list and pos. Rebinding replaces it, so taps follow the
        // current row.
        imageView.setOnClickListener { mMenuController.navigationController.goGalleryItem(albums, pos) }
    }
}
