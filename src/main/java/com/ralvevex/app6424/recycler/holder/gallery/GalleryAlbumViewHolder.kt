/*
 * Shows one photo album as a list row: its name, a pluralised photo count and a preview image
 * fetched through the menu controller's image downloader. Tapping anywhere on the row opens that
 * album through the navigation controller.
 */
package com.ralvevex.app6424.recycler.holder.gallery

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.util.extension.android.view

class GalleryAlbumViewHolder(root: View,
                             private val mMenuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title by view<TextView>(R.id.album_title)
    val photosCount by view<TextView>(R.id.photos_count)
    val albumImage by view<ImageView>(R.id.album_preview)
    val root by view<View>(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        // The plural form is chosen from itemsCount, and itemsCount is also the format argument,
        // so 1 and 5 give different wordings, each with its number.
        photosCount.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        mMenuController.imageDownloader.downloadArtyGeekImage(album.imageName, R.drawable.image_placeholder, albumImage)
        // Each bind replaces the listener, so a recycled holder always opens the album it last
        // showed.
        root.setOnClickListener {
            mMenuController.navigationController.goGalleryAlbum(album)
        }
    }
}
