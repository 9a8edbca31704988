/*
 * Binds a feed item whose first attachment is shown as a thumbnail with the model description
 * beneath it. Construction inflates the subclass layout and passes the shared containers to
 * BaseFeedView, whose bindModel runs before this class's own binding.
 */
package com.ralvevex.app6424.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.FullscreenWebViewActivity
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.ExpandableTextView

/**
 * Shows the thumbnail of the first attachment and opens its link in a fullscreen web view on click.
 */
abstract class BaseFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private val imageView: ImageView by view(R.id.imageView)
    private val text: ExpandableTextView by view(R.id.comment)

    init {
        super.init()
        // layoutId() is called while the base is still constructing, so subclass state is not yet
        // initialized.
        LinearLayout.inflate(context, layoutId(), this)

        mMediaContainer = findViewById(R.id.media_container)
        mUserInfoView = findViewById(R.id.user_info)
        mSocialOptionsView = findViewById(R.id.social_options)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // Only the first attachment is used. A null or empty list leaves it null, and the
        // thumbnail request then receives null.
        val attachment: ServerAttachment? = model.attachments?.firstOrNull()

        mMenuController.imageDownloader.downloadArtyGeekImage(attachment?.thumbnail, R.drawable.image_placeholder, imageView)
        text.text = model.description

        // The listener is set on the whole item and replaced on each bind. A click does nothing
        // unless both the attachment and its url exist.
        setOnClickListener {
            if (attachment != null && attachment.url != null) {
                FullscreenWebViewActivity.startMe(context, attachment)
            }
        }
    }

    @LayoutRes
    protected abstract fun layoutId(): Int
}
