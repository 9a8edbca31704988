/*
 * Displays one hosted video full screen: newInstance packs the link and an Int hosting-type code
 * into the argument Bundle, onCreateView inflates the web-view layout, and onViewCreated reads
 * both values back and hands them to the VideoHostingView found in that layout.
 */
package com.ralvevex.app6424.fragment.gallery

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {
    companion object {

        private val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        /**
         * Values travel in the arguments Bundle so they survive the framework recreating the
         * fragment; the hosting type is stored unchanged.
         */
        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: Int): FullscreenGalleryVideoHostingFragment {
            val fragment = FullscreenGalleryVideoHostingFragment()
            val arguments = Bundle()
            arguments.putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
            arguments.putInt(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the video view is left unconfigured rather than failing.
        val arguments = arguments ?: return
        val videoHostingLink: String = arguments.getString(VIDEO_HOSTING_URL_EXTRA)
        val videoHostingType = arguments.getInt(VIDEO_HOSTING_TYPE_EXTRA)

        view.findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(videoHostingLink, videoHostingType)
    }
}
