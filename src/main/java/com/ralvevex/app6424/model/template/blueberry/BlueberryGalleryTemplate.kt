/*
 * Gives the gallery screens their Blueberry look through fragment factories for albums, an album's
 * files and a file's comments. It also supplies localized labels, the comment icon and the album
 * item layout. Comment and like counts become text through plural resources, so the wording
 * follows the number.
 */
package com.ralvevex.app6424.model.template.blueberry

import android.content.res.Resources

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app6424.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app6424.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractGalleryTemplate

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }

    override fun getGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment {
        return BlueberryGalleryAlbumsFragment.newInstance()
    }

    /**
     * A null album is handed straight to the factory, which decides how to show it.
     */
    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment {
        return BlueberryGalleryFilesFragment.newInstance(album)
    }

    /**
     * The count both selects the plural form and fills the format placeholder. For example, 1 and
     * 5 can pick different wordings, each showing its own number.
     */
    override fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence? {
        return resources.getQuantityString(R.plurals.COMMENT, amountOfComments, amountOfComments)
    }

    override fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence? {
        return resources.getQuantityString(R.plurals.LIKE, amountOfLikes, amountOfLikes)
    }

    override fun getShareString(resources: Resources): CharSequence? {
        return resources.getString(R.string.SHARE)
    }

    override fun getCommentDrawable(): Int {
        return R.drawable.ic_gallery_blueberry_comments
    }

    override val galleryItemRes: Int get() {
        return R.layout.item_gallery_blueberry_album
    }

}
