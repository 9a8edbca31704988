/*
 * A counter widget with minus and plus buttons around a number; a subclass chooses the layout
 * through getLayoutRes. Clicks change the count by one, kept at zero or above and at or below an
 * optional maximum. Each accepted click sends its step of +1 or -1 to a single listener, not the
 * new total, while setCounter changes the value without any notice. The views are found by fixed
 * ids, so every subclass layout must contain decrease_button, increase_button and counter.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;

import timber.log.Timber;

public abstract class BaseIntCounterView extends LinearLayout implements View.OnClickListener {

    /**
     * Values accepted by setStyle; any other value leaves the button backgrounds as they are.
     */
    public static final int CIRCLE = 0;
    public static final int SQUARE = 1;

    private ImageView mDecreaseButton;
    private ImageView mIncreaseButton;
    private TextView mCounterText;

    private int mCounter = 0;
    /**
     * Upper bound for clicks; null means no limit.
     */
    private Integer mMaxCount;
    private BaseIntCounterView.OnCounterChangedListener mOnCounterChangedListener;

    public BaseIntCounterView(Context context) {
        super(context);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from each constructor, before a subclass's own constructor body has run, so
     * getLayoutRes must not depend on subclass fields.
     */
    protected void init() {
        Timber.d("init");
        View view = inflate(getContext(), getLayoutRes(), this);
        mDecreaseButton = view.findViewById(R.id.decrease_button);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton = view.findViewById(R.id.increase_button);

        mCounterText = view.findViewById(R.id.counter);
        mCounterText.setText(String.valueOf(mCounter));
        // Finds the increase button again by id to attach the listener; this is the same view
        // stored in mIncreaseButton.
        view.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    public void setStyle(int style) {
        switch (style) {
            case CIRCLE:
                setBackground(R.drawable.grey_circle);
                break;
            case SQUARE:
                setBackground(R.drawable.grey_square);
                break;
        }
    }

    private void setBackground(@DrawableRes int drawable) {
        mIncreaseButton.setBackgroundResource(drawable);
        mDecreaseButton.setBackgroundResource(drawable);
    }

    public void setIncreaseEnable(boolean enable) {
        // Only clickability changes; this call does not alter how the button looks.
        mIncreaseButton.setClickable(enable);
    }

    public void setCounterColor(int color) {
        mCounterText.setTextColor(color);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * updateCounter turns a negative value into 0. A value above the maximum is kept as it is,
     * since only clicks check the maximum.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener onCounterChangedListener) {
        mOnCounterChangedListener = onCounterChangedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_button:
                // With a maximum of 5 and a count of 5 the click is ignored; with a count of 4 the
                // count becomes 5 and the listener gets 1.
                if (mMaxCount == null || mMaxCount > mCounter) {
                    mCounter++;
                    updateCounter();
                    notifyCounterChanged(1);
                }
                break;
            case R.id.decrease_button:
                // At zero a decrease is ignored and no event is sent.
                if (mCounter > 0) {
                    mCounter--;
                    updateCounter();
                    notifyCounterChanged(-1);
                }
                break;
        }
    }

    public void setMaxNumber(Integer maxNumber) {
        // Does not change a current count that is already above the new bound.
        mMaxCount = maxNumber;
    }

    private void updateCounter() {
        Timber.d("updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        // Clamping here keeps the count from going negative and turns off the minus button at
        // zero. Any positive count turns the button back on.
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setClickable(false);
        } else {
            mDecreaseButton.setClickable(true);
        }
        mCounterText.setText(Integer.toString(mCounter));
    }

    public int getCounter() {
        return mCounter;
    }

    private void notifyCounterChanged(int value) {
        if (mOnCounterChangedListener != null)
            mOnCounterChangedListener.onCounterChanged(value);
    }

    public interface OnCounterChangedListener {
        void onCounterChanged(int value);
    }
}
