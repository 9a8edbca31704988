/*
 * Gives the booking feed item its blueberry look. It supplies the layout resource to the base
 * booking view and styles the book-now button as a bordered button in the menu controller's brand
 * color.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedBookingView;

public class BlueberryFeedBookingView extends BaseFeedBookingView {

    public BlueberryFeedBookingView(Context context) {
        super(context);
    }

    public BlueberryFeedBookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedBookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_booking_blueberry_layout;
    }

    /**
     * Reads the brand color once so the background and the text color come from the same value.
     * Both come from the bordered-button helpers that the event, product and unavailable blueberry
     * views also use.
     */
    @Override
    protected void initBookNowButton(TextView buyButton) {
        int brandColor = mMenuController.getBrandColor();
        buyButton.setBackground(ButtonStyleFactoryKt.borderedButtonBg(buyButton.getResources(), brandColor));
        buyButton.setTextColor(ButtonStyleFactoryKt.borderedButtonTextColor(brandColor));
    }
}
