/*
 * Lists gallery photos in a RecyclerView with a fixed item layout. Each holder gets the menu
 * controller when it is created, and on bind it receives the whole photo list plus its own
 * position.
 */
package com.ralvevex.app6424.recycler.adapter.gallery

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.holder.gallery.SubstanceGalleryPhotoHolder

class SubstanceGalleryPhotoAdapter(private val mMenuController: MenuController) :
        RecyclerView.Adapter<SubstanceGalleryPhotoHolder>() {

    private val items = ArrayList<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceGalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_photo_substance, parent, false)
        return SubstanceGalleryPhotoHolder(view, mMenuController)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A false isPagination replaces the current photos and a true one appends to them, so 15 shown
     * plus 10 new gives 25. The whole list is then redrawn.
     */
    fun updateItems(items: List<AlbumFile>, isPagination: Boolean) {
        if (!isPagination) this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SubstanceGalleryPhotoHolder, pos: Int) {
        holder.bind(items, pos)
    }
}
