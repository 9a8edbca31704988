/*
 * Shows a server attachment full screen inside a VideoHostingView. startMe packs the attachment's
 * url and type into the launch intent. onStart reads them back and passes them to the view.
 */
package com.ralvevex.app6424.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseActivity
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.view.VideoHostingView
import java.io.Serializable

class FullscreenWebViewActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_web_view)
    }

    /**
     * Setup runs on every start, not only on creation, so the view is configured again each time
     * the activity comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()

        val extras = intent.extras
        // With no extras at all, the view is left untouched.
        extras?.let {
            val vhView = findViewById<VideoHostingView>(R.id.videoHostingView)
            // A missing url falls back to an empty string, so setupWebView never receives null
            // here.
            val videoHostingUrl = extras.getString(VIDEO_HOSTING_URL_EXTRA, "")
            vhView.setupWebView(videoHostingUrl, extras.getInt(VIDEO_HOSTING_TYPE_EXTRA))
        }
    }

    companion object {

        /**
         * The keys are private, so startMe is the only place in this file that builds a matching
         * intent.
         */
        private val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            val intent = Intent(context, FullscreenWebViewActivity::class.java)
            intent.putExtra(VIDEO_HOSTING_URL_EXTRA, attachment.url)
            intent.putExtra(VIDEO_HOSTING_TYPE_EXTRA, attachment.type as Serializable)
            context.startActivity(intent)
        }
    }
}
