/*
 * Fills a collapsing-toolbar about-us layout with the app's name, logo, cover photo and open or
 * closed status, through hooks called from the base fragment. While the app bar scrolls, each
 * offset change toggles pull-to-refresh and shrinks or restores the logo. A single flag remembers
 * whether the logo is currently hidden, so each scale animation starts once per crossing of the
 * threshold.
 */
package com.ralvevex.app6424.fragment.about.aboutus

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.about.AppDetailsModel
import com.ralvevex.app6424.model.about.ShopSchedule
import com.ralvevex.app6424.model.tool.ShopScheduleHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    companion object {
        /**
         * App bar offsets are zero when fully expanded and grow negative while collapsing, so the
         * logo hides once the bar has collapsed more than 100 units.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(appId: Int): BlueberryAboutUsFragment {
            val fragment = BlueberryAboutUsFragment()
            fragment.arguments = BaseAboutUsFragment.getArgumentsBundle(appId)
            return fragment
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var appLogoView: ImageView
    private lateinit var appBackgroundView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout

    /**
     * True while the logo is scaled to zero; it prevents the same animation from restarting on
     * every offset callback.
     */
    private var isPhotoHidden = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_blueberry_about_us
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initCollapsingToolbar(this.menuController, this.toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on each start, so the next collapse past the threshold runs the hide animation
        // again.
        isPhotoHidden = false
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)

        // Registering this fragment is what makes onOffsetChanged run, so the refresh toggle and
        // logo animation depend on it.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(appDetails.imageIconName(),
                R.drawable.round_image_placeholder, appLogoView)

        val coverPhoto = appDetails.coverPhoto
        // A null or empty cover name falls back to a local background drawable instead of a
        // download.
        if (coverPhoto.isNullOrEmpty()) {
            appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        } else {
            imageDownloader.downloadArtyGeekImage(coverPhoto,
                    R.drawable.image_placeholder, appBackgroundView)
        }
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        with(statusView) {
            setVisible(true)
            // The label and its color are picked together: green-style free color when open, red
            // accent when closed.
            if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                setText(R.string.OPEN_NOW)
                setTextColor(resources.getColor(R.color.free_color))
            } else {
                setText(R.string.CLOSE_NOW)
                setTextColor(resources.getColor(R.color.text_red_accent))
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Pull-to-refresh works only while the app bar is fully expanded, at offset exactly 0.
        swipeRefreshView.isEnabled = offset == 0

        // For example, offset -150 with the logo shown hides it, and offset -80 with it hidden
        // restores it; at -100 exactly it stays or becomes visible.
        if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0f).scaleY(0f).start()
            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1f).scaleY(1f).start()
            isPhotoHidden = false
        }
    }
}
