/*
 * Builds one pager page per file from a layout holding an image, a flipper, a hosted player view
 * and a play button. instantiateItem picks a path by the file type. Image and video pages download
 * the image through the menu controller and report clicks with their page position. Hosted-video
 * pages also set up the player with the file url. The play button's pop-in animation is shared
 * between instantiateItem and showPlayButtonAnimation through fields, so it runs whichever of the
 * two happens first.
 */
package com.ralvevex.app6424.adapter

import android.content.Context
import android.os.Build
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.view.VideoHostingView

import timber.log.Timber

class PhotosAdapter(private val files: List<GeekFile>,
                    private val onPhotoClickedListener: PhotosAdapter.OnPhotoClickedListener?,
                    private val menuController: MenuController
) : PagerAdapter() {

    /**
     * Becomes true when the first video page is built and never resets, so only that page gets an
     * animation runnable.
     */
    private var isFirstInstantiated: Boolean = false
    /**
     * Position of the page being built. It must be set before instantiateImageType runs, because
     * that method reads it for the click listener.
     */
    private var itemPosition: Int = 0

    /**
     * Holds the first video page's animation until showPlayButtonAnimation runs it and clears it.
     */
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    /**
     * Set when showPlayButtonAnimation is called before any video page exists, so the animation
     * runs as soon as one is built.
     */
    private var shouldShowPendingAnimation: Boolean = false

    override fun getCount(): Int = files.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        itemPosition = position
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.product_details_photo_item, container, false)
        val playButtonContainer = itemView.findViewById<View>(R.id.play_button_container)
        val imageView = itemView.findViewById<ImageView>(R.id.imageView)
        val viewFlipper = itemView.findViewById<ViewFlipper>(R.id.viewFlipper)
        val vv = itemView.findViewById<VideoHostingView>(R.id.vv)

        // Transition names need API 21. Page 0 gets the shared product image name, and every other
        // page gets one fixed other name.
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.transitionName =
                if (position == 0) container.resources.getString(R.string.transition_name_product_image)
                else "dummy_transition"
        }

        val file = files[position]
        when (file.type) {
            ServerAttachmentType.IMAGE -> instantiateImageType(file, imageView)
            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")

                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonContainer)

                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation!!.run()
                    }
                }

                playButtonContainer.setVisible(true)
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", file.type)

                // Moves the flipper to its next child. The hosting view is set up only when the
                // file has a url.
                viewFlipper.showNext()
                file.url?.let { vv.setupWebView(it, file.type) }

                playButtonContainer.setVisible(true)
                instantiateImageType(file, imageView)

                // Index 0 places the page first among the container's children. isViewFromObject
                // matches pages by identity, so this order does not affect lookup.
                container.addView(itemView, 0)
                return itemView
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
                container.addView(itemView, 0)
                return itemView
            }
        }

        container.addView(itemView, 0)

        return itemView
    }

    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader.downloadArtyGeekImage(file.imageName, R.drawable.image_placeholder, imageView)

        // Copied so each listener keeps its own page. Reading itemPosition at click time would
        // give the last page built, for example 3 after pages 1 to 3 were built.
        val clickedPosition = itemPosition
        imageView.setOnClickListener { onPhotoClickedListener?.onPhotoClicked(imageView, clickedPosition) }
    }

    /**
     * If a video page exists, runs its animation once and drops it. Otherwise the request is
     * remembered so instantiateItem can run it.
     */
    fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation!!.run()
            pendingPlayButtonAnimation = null
        } else {
            shouldShowPendingAnimation = true
        }
    }

    /**
     * Removes the same view that instantiateItem added and returned.
     */
    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) {
        view.removeView(any as View)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    private class PlayButtonAnimationRunnable constructor(private val mPlayButtonContainer: View) : Runnable {

        override fun run() {
            // Starts from zero scale so the now-visible container grows to full size. post defers
            // the animation to the view's message queue.
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f

            mPlayButtonContainer.visibility = View.VISIBLE

            mPlayButtonContainer.post { mPlayButtonContainer.animate().scaleX(1f).scaleY(1f) }
        }
    }

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }
}
