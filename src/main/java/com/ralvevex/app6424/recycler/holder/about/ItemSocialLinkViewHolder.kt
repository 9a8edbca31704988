/*
 * Binds a social-link icon: it loads the icon image into the view, tints the background shape with
 * BaseContract's brand color and opens the link's URL on tap.
 */
package com.ralvevex.app6424.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.model.about.SocialLink
import com.ralvevex.app6424.util.IntentUtils
import com.ralvevex.app6424.util.extension.android.colorifyBackgroundShape

class ItemSocialLinkViewHolder(itemView: View, private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv: ImageView = itemView.findViewById(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // The placeholder drawable is passed to the downloader together with the icon path and the
        // target view.
        baseContract.imageDownloader.downloadSimpleImage(
                socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)

        socialLinkIv.colorifyBackgroundShape(baseContract.brandColor)

        // The listener is replaced on every bind, so a recycled holder opens only the URL of the
        // link it now shows.
        socialLinkIv.setOnClickListener { _ -> IntentUtils.openUrl(socialLinkIv.context, socialAccount.url) }
    }
}
