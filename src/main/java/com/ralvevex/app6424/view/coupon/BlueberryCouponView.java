/*
 * Coupon widget that uses the blueberry coupon layout. It lets a caller recolor the apply button
 * with a single color.
 */
package com.ralvevex.app6424.view.coupon;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;

public class BlueberryCouponView extends BaseCouponView {
    public BlueberryCouponView(Context context) {
        super(context);
    }

    public BlueberryCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the apply button's background with a bordered drawable built from this color int.
     * It can be called any time after construction, because the base constructor has already found
     * the button.
     */
    public void setApplyButtonColor(@ColorInt int pickerColor) {
        mApplyCouponButton.setBackground(ButtonStyleFactoryKt.borderedButtonBg(getResources(), pickerColor));
    }

    @Override
    int getCouponLayout() {
        return R.layout.coupon_view_blueberry;
    }
}
