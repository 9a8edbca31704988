/*
 * A BaseIntCounterView whose only customization is the layout resource it returns from
 * getLayoutRes; every constructor passes its arguments straight to the base class.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;

public class IntCounterHorizontalView extends BaseIntCounterView {

    public IntCounterHorizontalView(@NonNull Context context) {
        super(context);
    }

    public IntCounterHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the horizontal counter layout to the base class.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.content_int_counter_horizontal;
    }

}
