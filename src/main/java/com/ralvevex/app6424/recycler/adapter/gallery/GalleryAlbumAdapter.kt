/*
 * Shows albums in a RecyclerView, inflating the item layout named by the menu controller's gallery
 * template and building each holder around that controller. updateList clears the list unless it
 * is paginating, appends the new albums and redraws every row.
 */
package com.ralvevex.app6424.recycler.adapter.gallery

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app6424.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app6424.util.Utils

class GalleryAlbumAdapter(private val menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items = mutableListOf<Album>()

    /**
     * The template reference is read once at construction, so a later swap of the controller's
     * template does not reach this adapter.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        LayoutInflater.from(parent.context).inflate(galleryTemplate.galleryItemRes, parent, false).let {
            return GalleryAlbumViewHolder(it, menuController)
        }
    }

    fun isEmpty() = Utils.isEmpty(items)

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun updateList(albums: List<Album>, pagination: Boolean): MutableList<Album> {
        items.apply {
            if (!pagination) {
                clear()
            }

            addAll(albums)
        }
        notifyDataSetChanged()
        // Returns the adapter's own backing list, not a copy, so changes the caller makes to it
        // alter what is shown without any notify call.
        return items
    }
}
