/*
 * Blueberry variant of the product feed item: it names its layout and placeholder drawable and
 * styles the buy button as a bordered button in the menu controller's brand color, the same
 * styling the booking view applies.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedProductView;

public class BlueberryFeedProductView extends BaseFeedProductView {

    public BlueberryFeedProductView(Context context) {
        super(context);
    }

    public BlueberryFeedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_product_blueberry_layout;
    }

    /**
     * Reads the brand color once so the bordered background and the text color stay matched when
     * the controller's color changes between items.
     */
    @Override
    protected void initBuyButton(TextView buyButton) {
        int brandColor = mMenuController.getBrandColor();
        buyButton.setBackground(ButtonStyleFactoryKt.borderedButtonBg(buyButton.getResources(), brandColor));
        buyButton.setTextColor(ButtonStyleFactoryKt.borderedButtonTextColor(brandColor));
    }

    /**
     * Shares its placeholder drawable with the blueberry event view, so replacing it changes both.
     */
    @Override
    protected int getPlaceholderId() {
        return R.drawable.ic_blueberry_placeholder;
    }
}
