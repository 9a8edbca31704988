/*
 * Blueberry profile tab: selection state is shown by recoloring the card background, icon tint,
 * divider, title and counter together, with the selected background taken from brandColor when
 * set. setIcon swaps the icon drawable, and the gradient background hook does nothing.
 */
package com.ralvevex.app6424.view.profiletab

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.BrandGradient
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.android.setBackgroundColorRes
import com.ralvevex.app6424.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(context: Context, 
                                                        attrs: AttributeSet? = null, 
                                                        defStyle: Int = 0) 
        : BaseProfileTabView(context, attrs, defStyle) {

    override val layoutId: Int
        get() = R.layout.profile_tab_blueberry

    private lateinit var iconView: ImageView
    private lateinit var dividerView: View

    /**
     * Runs after the base init, so the layout is already inflated and these lookups find the icon
     * and divider in it.
     */
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // Example: a brandColor of 0 selects the blueberry_blue_color resource; any other value is
        // used directly as the card color.
        initViews(
                if (brandColor != 0) brandColor else ContextCompat.getColor(context, R.color.blueberry_blue_color),
                android.R.color.white,
                android.R.color.white,
                android.R.color.white)
    }

    override fun setDefault() {
        initViews(
                ContextCompat.getColor(context, android.R.color.white),
                R.color.text_blue_grey_2,
                R.color.background_light_gray,
                R.color.text_dark_blue_grey)
    }

    /**
     * bgColor is an already resolved color int while the other three arguments are resource ids
     * resolved here, which is why setDefault resolves white itself. The tint applies to the
     * drawable current at call time, so setIcon should come before setSelected or setDefault; a
     * later setIcon leaves the new drawable untinted.
     */
    private fun initViews(bgColor: Int, iconColorRes: Int, dividerColorRes: Int, textColorRes: Int) {
        root.setCardBackgroundColor(bgColor)
        ColorFilterHelper.colorifyDrawable(iconView.drawable, ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // do nothing
    }
}
