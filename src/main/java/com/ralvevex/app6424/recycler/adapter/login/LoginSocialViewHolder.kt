/*
 * Shows the login options as tappable icons, one per item. bind gives the icon the template
 * background and tints it if the option is inactive. It then downloads the option's icon into the
 * view and wires a click that passes the model back through the listener the adapter supplied.
 */
package com.ralvevex.app6424.recycler.adapter.login

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.model.network.LoginTypeModel
import com.ralvevex.app6424.util.ColorFilterHelper

import timber.log.Timber

class LoginSocialViewHolder(itemView: View,
                            private val baseContract: BaseContract,
                            private val listener: (LoginTypeModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once in init so every later bind reuses the same view instead of searching the
     * hierarchy again.
     */
    private val socialLoginIv: ImageView

    init {
        socialLoginIv = itemView.findViewById(R.id.socialLoginIv)
    }

    fun bind(loginTypesModel: LoginTypeModel) {

        // The template background is set before checkIsActive, so the inactive tint is applied
        // after it rather than being replaced by it.
        val mainTemplate = baseContract.getMainTemplate()
        mainTemplate.loadViewBackground(socialLoginIv, baseContract)

        checkIsActive(socialLoginIv, loginTypesModel.isActive)
        loadSocialLogo(socialLoginIv, loginTypesModel.iconPath)

        // Set again on every bind, so a recycled holder reports the item it currently shows and
        // not the one it held before.
        socialLoginIv.setOnClickListener { listener.invoke(loginTypesModel) }
    }

    /**
     * Only inactive options are tinted; active ones keep whatever background loadViewBackground
     * just set.
     */
    private fun checkIsActive(imageView: ImageView, active: Boolean) {
        if (!active) {
            ColorFilterHelper.colorifyBackgroundShape(imageView
                    , ContextCompat.getColor(imageView.context, R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(imageView: ImageView, iconPath: String) {
        Timber.d(": ICON_PATH = %s", iconPath)

        val imageDownloader = baseContract.getImageDownloader()
        // The icon path goes to the contract's downloader together with ic_social_placeholder and
        // the target view.
        imageDownloader.downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder, imageView)
    }
}
