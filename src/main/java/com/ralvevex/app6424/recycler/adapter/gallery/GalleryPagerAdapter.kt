/*
 * Keeps the album files as pages. Each page holder gets the zoom listener directly, so zoom events
 * go straight from the page to the listener and never pass through this adapter.
 */
package com.ralvevex.app6424.recycler.adapter.gallery

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.gallery.pager.GalleryPagerFragment
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

/**
 * One full-screen page per album file, for the horizontally snapping gallery pager. Zooming an
 * image is reported to the listener, which locks the paging meanwhile.
 */
class GalleryPagerAdapter(private val menuController: MenuController,
                          private val onImageZoomListener: GalleryPagerFragment.OnImageZoomListener)
    : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items = mutableListOf<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder =
            GalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager), menuController, onImageZoomListener)

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewAttachedToWindow(holder: GalleryPagerViewHolder) {
        // Runs every time a page is attached, which includes a page scrolling back into view, not
        // only the first bind.
        holder.onAttached()
    }

    override fun getItemCount() = items.size

    /**
     * Appends to the current pages rather than replacing them, so calling it twice shows both
     * lists. notifyDataSetChanged then rebinds every page.
     */
    fun addAll(files: List<AlbumFile>) {
        items.addAll(files)
        notifyDataSetChanged()
    }
}
