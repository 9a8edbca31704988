/*
 * Renders a coupon feed item. The subclass supplies the layout, construction inflates it, and the
 * shared containers are handed to BaseFeedView. bindModel first lets the base bind user info and
 * social options, then fills the image, description, discount text and copy action from
 * model.couponFeed. The copy button puts the coupon code on the clipboard and shows an info toast.
 */
package com.ralvevex.app6424.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.shop.coupon.CouponFeed
import com.ralvevex.app6424.model.shop.coupon.CouponTarget
import com.ralvevex.app6424.model.shop.coupon.CouponType
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    val image: ImageView by view(R.id.image)
    val discountAndType: TextView by view(R.id.discountAndType)
    val detailsText: TextView by view(R.id.detailsText)
    val copyButton: TextView by view(R.id.copyButton)

    init {
        super.init()
        // layoutId() runs during base construction, before subclass properties are initialized, so
        // it must return a constant. The findViewById lookups below only find views after this
        // inflate.
        inflate(context, layoutId(), this)

        mMediaContainer = findViewById(R.id.media_container)
        mUserInfoView = findViewById(R.id.user_info)
        mSocialOptionsView = findViewById(R.id.social_options)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        // Without couponFeed, the coupon widgets keep whatever the previous bind set.
        val couponFeed = model.couponFeed ?: return

        val context = detailsText.context

        if (couponFeed.imageName.isNullOrEmpty()) {
            image.setVisible(false)
        } else {
            image.setVisible(true)
            mMenuController.imageDownloader.downloadArtyGeekImage(couponFeed.imageName, R.drawable.image_placeholder, image)
        }

        if (couponFeed.description.isNullOrEmpty()) {
            detailsText.setVisible(false)
        } else {
            detailsText.setVisible(true)
            detailsText.text = couponFeed.description
        }

        // Free shipping ignores discount and target. Otherwise, percent "15" with the whole-shop
        // target gives "15% " followed by that string, and an empty discount with an unknown
        // target yields a single space.
        if (couponFeed.type == CouponType.FREE_SHIPPING.type()) {
            discountAndType.text = context.getString(R.string.FREE_SHIPPING)
        } else {
            val target = when (couponFeed.target) {
                CouponTarget.ALL_SERVICES.type() -> context.getString(R.string.ALL_SERVICES)
                CouponTarget.WHOLE_SHOP.type() -> context.getString(R.string.WHOLE_SHOP)
                else -> ""
            }
            discountAndType.text = "${getDiscountValue(couponFeed)} $target"

        }

        // The listener captures this bind's couponFeed, so a later bind that reaches this line
        // replaces it with the new code.
        copyButton.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", couponFeed.couponCode)
            clipboard.primaryClip = clip

            val string = context.getString(R.string.COUPON_COPIED)
            showToast(context, string, ToastType.INFO)
        }
    }

    private fun getDiscountValue(coupon: CouponFeed): String {
        // Appends a percent sign to a non-empty amount, so "20" becomes "20%". A null or empty
        // amount gives an empty string.
        return if (!coupon.percentDiscountAmount.isNullOrEmpty()) {
            "${coupon.percentDiscountAmount}%"
        } else {
            ""
        }
    }

    @LayoutRes
    protected abstract fun layoutId(): Int
}
