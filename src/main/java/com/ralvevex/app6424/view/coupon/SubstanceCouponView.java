/*
 * Coupon widget that uses the substance coupon layout. It lets a caller restyle the apply button
 * from a brand gradient.
 */
package com.ralvevex.app6424.view.coupon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.settings.BrandGradient;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;

public class SubstanceCouponView extends BaseCouponView {
    public SubstanceCouponView(Context context) {
        super(context);
    }

    public SubstanceCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the apply button's background with a stroked drawable built from the given gradient
     * theme. The button is already bound by the base constructor, so this is valid right after
     * construction.
     */
    public void setApplyButtonColors(BrandGradient theme) {
        mApplyCouponButton.setBackground(ButtonStyleFactoryKt.substanceButtonStrokeBg(getResources(), theme));
    }

    @Override
    int getCouponLayout() {
        return R.layout.coupon_view_substance;
    }
}
