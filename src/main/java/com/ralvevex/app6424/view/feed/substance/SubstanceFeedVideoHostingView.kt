/*
 * Substance variant of the feed video hosting view; it differs from the base class only in the
 * layout resource returned by layoutId, and all other behaviour is inherited unchanged.
 */
package com.ralvevex.app6424.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app6424.R
import com.ralvevex.app6424.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingView @JvmOverloads constructor(context: Context, 
                                                              attrs: AttributeSet? = null, 
                                                              defStyleAttr: Int = 0)
        : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {
    
    override fun layoutId(): Int {
        return R.layout.feed_video_hosting_substance_layout
    }
}
