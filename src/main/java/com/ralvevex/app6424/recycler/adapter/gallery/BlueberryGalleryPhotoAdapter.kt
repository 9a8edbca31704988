/*
 * Feeds a RecyclerView with gallery photos, each bound together with a layout-size entry kept in a
 * parallel list at the same index. updateList either replaces or appends to both lists and then
 * redraws every row. onBindViewHolder reads both lists by position, so they must stay the same
 * length.
 */
package com.ralvevex.app6424.recycler.adapter.gallery

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.holder.gallery.BlueberryGalleryPhotoHolder
import com.ralvevex.app6424.util.Utils

class BlueberryGalleryPhotoAdapter(private val mMenuController: MenuController) :
        RecyclerView.Adapter<BlueberryGalleryPhotoHolder>() {

    private val items = ArrayList<AlbumFile>()

    /**
     * Holds one entry per photo in items, indexed by position in onBindViewHolder, so a shorter
     * list throws when a later row is bound.
     */
    private val staggeredItemSizes = ArrayList<ViewGroup.LayoutParams>()

    fun isEmpty() = Utils.isEmpty(items)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryGalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_photo_blueberry, parent, false)
        return BlueberryGalleryPhotoHolder(view, mMenuController)
    }

    override fun onBindViewHolder(holder: BlueberryGalleryPhotoHolder, position: Int) {
        holder.bind(items, staggeredItemSizes[position], position)
    }

    fun updateList(
            albums: List<AlbumFile>,
            staggeredItemSizes: List<ViewGroup.LayoutParams>,
            pagination: Boolean,
    ) {
        if (!pagination) {
            items.clear()
            this.staggeredItemSizes.clear()
        }
        items.addAll(albums)
        this.staggeredItemSizes.addAll(staggeredItemSizes)
        notifyDataSetChanged()
    }
}
