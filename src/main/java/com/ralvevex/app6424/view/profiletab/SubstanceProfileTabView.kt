/*
 * Substance profile tab: selection toggles the card's selected flag and switches title and counter
 * text between dark and white, while the card background comes from the brand gradient. setIcon
 * ignores its argument.
 */
package com.ralvevex.app6424.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.BrandGradient
import com.ralvevex.app6424.util.extension.android.setTextColorRes
import com.ralvevex.app6424.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyle: Int = 0)
        : BaseProfileTabView(context, attrs, defStyle) {

    override val layoutId: Int
        get() = R.layout.profile_tab_substance

    override fun setSelected() {
        initViews(true, R.color.substance_profile_black_text)
    }

    override fun setDefault() {
        initViews(false, android.R.color.white)
    }

    private fun initViews(selected: Boolean, textColorRes: Int) {
        // Only the selected flag changes here; any visual effect depends on how the card's
        // background reacts to that state.
        root.isSelected = selected
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        // do nothing
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Replaces the card's whole background with a gradient built from brandGradient, running
        // top-left to bottom-right.
        root.background = resources.substanceTabViewBg(brandGradient, GradientDrawable.Orientation.TL_BR)
    }
}
