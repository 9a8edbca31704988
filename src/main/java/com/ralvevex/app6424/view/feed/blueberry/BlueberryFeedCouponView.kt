/*
 * Feed coupon view for the blueberry style: it supplies its own layout to the base coupon view
 * and, on each bind, restyles the inherited copy button from the menu controller's brand color.
 */
package com.ralvevex.app6424.view.feed.blueberry

import android.util.AttributeSet
import android.util.SparseBooleanArray
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.util.stylefactory.borderedButtonBg
import com.ralvevex.app6424.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app6424.view.feed.BaseFeedCouponView
import android.content.Context

class BlueberryFeedCouponView @JvmOverloads constructor(context: Context, 
                                                        attrs: AttributeSet? = null, 
                                                        defStyleAttr: Int = 0) 
    : BaseFeedCouponView(context, attrs, defStyleAttr) {
    
    override fun layoutId() = R.layout.feed_coupon_blueberry_layout
    
    /**
     * Styling runs after super.bindModel so the bordered background and matching text color are
     * applied last, and the brand color is read fresh on every rebind.
     */
    override fun bindModel(model: FeedModel, 
                           collapseStatus: SparseBooleanArray, 
                           position: Int) {
        super.bindModel(model, collapseStatus, position)
        val brandColor = mMenuController.brandColor
        copyButton.background = copyButton.resources.borderedButtonBg(brandColor)
        copyButton.setTextColor(borderedButtonTextColor(brandColor))
    }
}
