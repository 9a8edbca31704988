/*
 * Fills a flat-toolbar about-us layout in which a title block holds the app name, first location
 * and main image. The business terms text and its start icon are tinted with the brand color as
 * soon as the view is inflated. App bar offset changes are ignored here, and the status line shows
 * open or closed text without changing its color.
 */
package com.ralvevex.app6424.fragment.about.aboutus

import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.about.AppDetailsModel
import com.ralvevex.app6424.model.about.ShopSchedule
import com.ralvevex.app6424.model.tool.ShopScheduleHelper
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.view.substance.SubstanceTitleLayout
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    companion object {
        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            val fragment = SubstanceAboutUsFragment()
            fragment.arguments = BaseAboutUsFragment.getArgumentsBundle(appId)
            return fragment
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        // Index 0 of the relative compound drawables is the start-side icon, tinted to match the
        // text.
        businessTermsView.setTextColor(menuController.brandColor)
        ColorFilterHelper.colorifyDrawable(businessTermsView.compoundDrawablesRelative[0], menuController.brandColor)
        ToolbarInitializer.initSubstanceToolbar(this.menuController,
                root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar), toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsView.setVisible(false)
    }

    /**
     * Left empty, so collapsing the app bar changes nothing on this screen.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_substance_about_us
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // With no location, the location line is hidden.
        titleLayout.setLocation(appDetails.locations().firstOrNull()?.address)
        // Uses imageName rather than the icon name, loading into the image view owned by the title
        // layout.
        menuController.imageDownloader.downloadArtyGeekImage(appDetails.imageName(),
                R.drawable.image_placeholder, titleLayout.imageView)
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        with(statusView) {
            setVisible(true)
            // Text color is left as set by the layout; only the label changes between open and
            // closed.
            val statusRes = if (ShopScheduleHelper.isShopOpenNow(shopSchedule))
                R.string.OPEN_NOW else R.string.CLOSE_NOW
            setText(statusRes)
        }
    }
}
