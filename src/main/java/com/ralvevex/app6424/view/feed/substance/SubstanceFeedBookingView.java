/*
 * Substance-styled variant of the feed booking view. It supplies its own layout resource and gives
 * the book-now button a background built from the brand gradient of the inherited menu controller.
 * Everything else comes from the base booking view.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedBookingView;

public class SubstanceFeedBookingView extends BaseFeedBookingView {
    public SubstanceFeedBookingView(Context context) {
        super(context);
    }

    public SubstanceFeedBookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedBookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setBackground replaces any background the button already had with one built from the
     * button's own resources and the gradient the controller returns at call time.
     */
    @Override
    protected void initBookNowButton(TextView mBookNowBtn) {
        mBookNowBtn.setBackground(ButtonStyleFactoryKt.substanceButtonBg(mBookNowBtn.getResources(), mMenuController.getBrandGradient()));
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_booking_substance_layout;
    }
}
