/*
 * Defines what a gallery template must supply: fragments for an album's files, an item's comments
 * and the album list, plus a gallery item layout id, a comment icon and the texts for comment,
 * like and share labels.
 */
package com.ralvevex.app6424.model.template.abstracttemplate

import android.content.res.Resources
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment

import com.ralvevex.app6424.fragment.comments.BaseCommentsFragment
import com.ralvevex.app6424.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile

abstract class AbstractGalleryTemplate {
    /**
     * album is nullable, so an implementation must build a files fragment even when no album is
     * given.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment
    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    @get:LayoutRes
    abstract val galleryItemRes: Int

    abstract fun getGalleryAlbumsFragment(): Fragment

    @DrawableRes
    abstract fun getCommentDrawable(): Int

    /**
     * A null return is allowed by the type; the count argument lets the text vary with the number
     * of comments or likes.
     */
    abstract fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence?

    abstract fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence?

    abstract fun getShareString(resources: Resources): CharSequence?
}
