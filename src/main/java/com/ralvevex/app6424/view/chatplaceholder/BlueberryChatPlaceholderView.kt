/*
 * Placeholder variant with its own layout that turns a single color into a filled rounded button
 * background and tints the icon's current drawable with it.
 */
package com.ralvevex.app6424.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.BrandGradient
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    /**
     * The base constructor reads this during init, so it must not depend on this subclass's own
     * fields, which are not yet initialized at that point.
     */
    override fun getLayoutRes(): Int {
        return R.layout.layout_blueberry_chat_placeholder
    }

    override fun setButtonColor(color: Int) {
        button.background = filledRoundedButtonBg(resources, color)

        ColorFilterHelper.colorifyDrawable(icon.drawable, color)
    }

    override fun setButtonColor(gradient: BrandGradient) {
    }
}
