/*
 * Substance-styled view for an unavailable feed item. It returns its own layout and styles the
 * login button with a background built from the menu controller's brand gradient. All other
 * behavior is inherited.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedUnavailableView;

public class SubstanceFeedUnavailableView extends BaseFeedUnavailableView {
    public SubstanceFeedUnavailableView(Context context) {
        super(context);
    }

    public SubstanceFeedUnavailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedUnavailableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_unavailable_substance_layout;
    }

    /**
     * Uses the same background factory as the booking, event and product buttons, so the login
     * button matches them visually.
     */
    @Override
    protected void initLoginButton(TextView mLoginBtn) {
        mLoginBtn.setBackground(ButtonStyleFactoryKt.substanceButtonBg(mLoginBtn.getResources(), mMenuController.getBrandGradient()));
    }
}
