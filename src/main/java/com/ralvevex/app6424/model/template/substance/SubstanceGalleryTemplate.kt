/*
 * Supplies the Substance gallery fragments together with their labels, comment icon and album item
 * layout. Counts are shown as bare numbers rather than plural wording, and the share label is an
 * empty string.
 */
package com.ralvevex.app6424.model.template.substance

import android.content.res.Resources

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app6424.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app6424.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractGalleryTemplate

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment {
        return SubstanceGalleryAlbumsFragment.newInstance()
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment {
        // The factory's result is asserted non-null, so a null from the factory throws
        // NullPointerException here instead of reaching the caller.
        return SubstanceCommentsFragment.newInstance(galleryItem)!!
    }

    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment {
        return SubstanceGalleryFilesFragment.newInstance(album)
    }

    /**
     * Plain decimal text with no plural wording, so 12 becomes "12".
     */
    override fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence? {
        return amountOfComments.toString()
    }

    override fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence? {
        return amountOfLikes.toString()
    }

    override fun getShareString(resources: Resources): CharSequence? {
        return ""
    }

    override fun getCommentDrawable(): Int {
        return R.drawable.ic_gallery_substance_comments
    }

    override val galleryItemRes: Int get() {
        return R.layout.item_gallery_substance_album
    }

}
