/*
 * Placeholder variant with its own layout whose button background is built by substanceButtonBg
 * from a brand gradient and the view's resources.
 */
package com.ralvevex.app6424.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.BrandGradient
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_substance_chat_placeholder
    }

    override fun setButtonColor(color: Int) {
    }

    override fun setButtonColor(gradient: BrandGradient) {
        // The base setColor(gradient) reaches this after it has tinted the spinner with the
        // gradient's first color.
        button.background = substanceButtonBg(resources, gradient)
    }
}
