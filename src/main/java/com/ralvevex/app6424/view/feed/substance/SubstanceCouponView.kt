/*
 * Substance-style feed coupon view: it provides its own layout and, after the base binding, gives
 * the inherited copy button a background built from the brand gradient.
 */
package com.ralvevex.app6424.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.view.feed.BaseFeedCouponView

class SubstanceCouponView @JvmOverloads constructor(context: Context, 
                                                    attrs: AttributeSet? = null, 
                                                    defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun layoutId() = R.layout.feed_substance_coupon_view

    override fun bindModel(model: FeedModel, 
                           collapseStatus: SparseBooleanArray, 
                           position: Int) {
        // The base bind runs first, then the background is rebuilt from the menu controller's
        // current gradient, so a changed gradient shows on the next bind.
        super.bindModel(model, collapseStatus, position)
        copyButton.background = substanceButtonBg(resources, mMenuController.brandGradient)
    }
}
