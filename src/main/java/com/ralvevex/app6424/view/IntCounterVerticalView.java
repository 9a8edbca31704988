/*
 * A BaseIntCounterView that switches itself to vertical orientation and supplies the vertical
 * counter layout; the constructors only delegate to the base class.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;

public class IntCounterVerticalView extends BaseIntCounterView {

    public IntCounterVerticalView(@NonNull Context context) {
        super(context);
    }

    public IntCounterVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterVerticalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Orientation is set before delegating, so it is already vertical when the base initialization
     * runs.
     */
    @Override
    protected void init() {
        setOrientation(VERTICAL);
        super.init();
    }

    @Override
    protected int getLayoutRes() {
        // Supplies the vertical counter layout to the base class.
        return R.layout.content_int_counter_vertical;
    }

}
