/*
 * Substance-styled feed product view. It returns its own layout and placeholder drawable. It gives
 * the buy button a background built from the brand gradient held by the inherited menu controller.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedProductView;

public class SubstanceFeedProductView extends BaseFeedProductView {
    public SubstanceFeedProductView(Context context) {
        super(context);
    }

    public SubstanceFeedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any background the button already had with one built from the button's resources
     * and the current brand gradient, the same way the other substance buttons are styled.
     */
    @Override
    protected void initBuyButton(TextView mBuyBtn) {
        mBuyBtn.setBackground(ButtonStyleFactoryKt.substanceButtonBg(mBuyBtn.getResources(), mMenuController.getBrandGradient()));
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_product_substance_layout;
    }

    @Override
    protected int getPlaceholderId() {
        return R.drawable.ic_substance_placeholder;
    }
}
