/*
 * Blueberry variant of the unavailable feed item: it names its layout and styles the login button
 * as a bordered button in the menu controller's brand color, the same styling the other blueberry
 * action buttons receive.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedUnavailableView;

public class BlueberryFeedUnavailableView extends BaseFeedUnavailableView {

    public BlueberryFeedUnavailableView(Context context) {
        super(context);
    }

    public BlueberryFeedUnavailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedUnavailableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_unavailable_blueberry_layout;
    }

    /**
     * Reads the brand color once so the background and the text color are derived from one value.
     * The background helper also takes the button's resources.
     */
    @Override
    protected void initLoginButton(TextView loginButton) {
        int brandColor = mMenuController.getBrandColor();
        loginButton.setBackground(ButtonStyleFactoryKt.borderedButtonBg(loginButton.getResources(), brandColor));
        loginButton.setTextColor(ButtonStyleFactoryKt.borderedButtonTextColor(brandColor));
    }
}
