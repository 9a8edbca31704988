/*
 * Shows one gallery image full screen in a zoomable TouchImageView. The image link travels in the
 * arguments bundle built by newInstance, is read in onCreate and is loaded in onViewCreated
 * through the image downloader of the host activity, which onAttach casts to BaseContract. When
 * the page stops being visible to the user, its zoom is reset.
 */
package com.ralvevex.app6424.fragment.gallery

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.view.TouchImageView

import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    private lateinit var baseContract: BaseContract
    private lateinit var imageLink: String
    /**
     * Null until onViewCreated, so a visibility change that arrives before the view exists skips
     * the zoom reset.
     */
    private var touchImage: TouchImageView? = null

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // onAttach runs before onViewCreated, so baseContract is set by the time the download
        // starts there.
        baseContract = CastHelper.castActivity(activity, BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments, which happens when newInstance is
        // not used.
        imageLink = arguments!!.getString(IMAGE_LINK_EXTRA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)!!
    }

    /**
     * Hiding the page resets the zoom, so a zoomed image is shown unzoomed the next time it
     * becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage $touchImage")
        if (!isVisibleToUser) {
            touchImage?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        touchImage = view.findViewById(R.id.touchImage)
        baseContract.imageDownloader.downloadArtyGeekImage(imageLink, R.drawable.image_placeholder_black, touchImage)
    }

    companion object {

        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String) = FullscreenGalleryImageFragment().apply {
            val args = Bundle()
            args.putString(IMAGE_LINK_EXTRA, imageLink)
            arguments = args
        }
    }
}
