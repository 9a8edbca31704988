/*
 * Coupon entry widget: an underlined "enter coupon" label toggles an animated container holding a
 * promo code field and a confirm button. Taps on the label and the button go through one shared
 * click listener that switches on view id. The confirm tap hands the trimmed code to an
 * OnButtonsClickListener, and the caller reports the outcome back through onCouponVerifySuccess or
 * onCouponVerifyError, which mark the field. Subclasses supply the layout and may restyle the
 * protected apply button.
 */
package com.ralvevex.app6424.view.coupon;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.ColorFilterHelper;

public abstract class BaseCouponView extends LinearLayout {
    /**
     * Receives the trimmed promo code each time the confirm button is tapped. It is called with no
     * check that the code is non-empty.
     */
    public interface OnButtonsClickListener {
        void onApplyButtonClicked(String code);
    }

    private OnButtonsClickListener mOnButtonsClickListener;
    /**
     * Initialized as a field, so it already exists when init runs from the constructor body. Ids
     * other than the two handled cases are ignored.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.enter_coupon:
                    showPromoCodeView();
                    break;
                case R.id.confirm_button:
                    // With no listener registered, confirm taps do nothing.
                    if (mOnButtonsClickListener != null) {
                        mOnButtonsClickListener.onApplyButtonClicked(mPromoCodeView.getText().toString().trim());
                    }
                    break;
            }
        }
    };

    private TextView mUseCouponView;
    private LinearLayout mContainerCoupon;
    private TextInputEditText mPromoCodeView;
    protected Button mApplyCouponButton;

    public BaseCouponView(Context context) {
        super(context);
        init();
    }

    public BaseCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout from getCouponLayout must contain enter_coupon, container_coupon, promocode and
     * confirm_button, with the matching widget types for these casts.
     */
    private void init() {
        setOrientation(VERTICAL);

        inflate(getContext(), getCouponLayout(), this);

        mUseCouponView = (TextView) findViewById(R.id.enter_coupon);
        mContainerCoupon = (LinearLayout) findViewById(R.id.container_coupon);
        mPromoCodeView = (TextInputEditText) findViewById(R.id.promocode);
        mApplyCouponButton = (Button) findViewById(R.id.confirm_button);


        setOnClickListener();
        // Wraps the label's current text in a span so the whole string, from 0 to its length, is
        // underlined.
        SpannableString ssEnterCoupon = new SpannableString(mUseCouponView.getText());
        ssEnterCoupon.setSpan(new UnderlineSpan(), 0, ssEnterCoupon.length(), 0);
        mUseCouponView.setText(ssEnterCoupon);
    }

    private void setOnClickListener() {
        mApplyCouponButton.setOnClickListener(mOnClickListener);
        mUseCouponView.setOnClickListener(mOnClickListener);
    }

    @LayoutRes
    abstract int getCouponLayout();

    public void setOnButtonsClickListener(OnButtonsClickListener buttonsClickListener) {
        mOnButtonsClickListener = buttonsClickListener;
    }

    /**
     * Lets a caller read the code without a confirm tap. It is trimmed the same way as the code
     * passed to the listener, so "  ABC " becomes "ABC".
     */
    public String getCouponCode() {
        return mPromoCodeView.getText().toString().trim();
    }

    /**
     * Toggles on the container's visibility. A container shown as VISIBLE is hidden, and any other
     * state is shown.
     */
    private void showPromoCodeView() {
        if (mContainerCoupon.getVisibility() == View.VISIBLE) {
            hideCoupon();
        } else {
            showCoupon();
        }
    }

    /**
     * Shrinks the container to zero scale and only then sets it to GONE, so the collapse is
     * visible before layout removes it.
     */
    private void hideCoupon() {
        mContainerCoupon
                .animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .withEndAction(() -> mContainerCoupon.setVisibility(View.GONE))
                .start();
    }

    private void showCoupon() {
        // Must be VISIBLE before the scale-up starts, or the animation would run on a view that is
        // not drawn.
        mContainerCoupon.setVisibility(View.VISIBLE);
        mContainerCoupon
                .animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }

    /**
     * Puts the approved icon in the field's right drawable slot (0 clears the other three) and
     * tints the field's background stroke green.
     */
    public void onCouponVerifySuccess() {
        mPromoCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0);
        ColorFilterHelper.colorifyBackgroundStroke(mPromoCodeView,
                ContextCompat.getColor(getContext(), R.color.blueberry_green));
    }

    /**
     * Mirror of the success case, with the not-approved icon and a red stroke.
     */
    public void onCouponVerifyError() {
        mPromoCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0);
        ColorFilterHelper.colorifyBackgroundStroke(mPromoCodeView,
                ContextCompat.getColor(getContext(), R.color.blueberry_red));
    }

}
