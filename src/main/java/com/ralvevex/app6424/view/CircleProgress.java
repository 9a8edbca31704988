/*
 * Draws a faint full circle as a track and, over it, an arc that grows clockwise from the top.
 * startAnimation runs a ValueAnimator from 0 to 360 degrees over 700 ms. Each value goes into
 * mSweep and triggers a redraw, and onDraw reads mSweep. The listener hears only a run that
 * completes, not one that stopAnimation cancels. Each start first stops any running animation, so
 * at most one animator drives mSweep.
 */
package com.ralvevex.app6424.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that draws itself round once when started and then tells its listener; stopping it
 * clears the ring.
 */
public class CircleProgress extends View {

    private static final int DURATION_MS = 700;
    private static final float STROKE_WIDTH_DP = 3f;
    private static final int TRACK_COLOR = 0x33000000;
    private static final int RING_COLOR = 0xFF26A69A;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mSweep;
    private ValueAnimator mAnimator;
    private OnAnimationEndListener mListener;

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(TRACK_COLOR);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setColor(RING_COLOR);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mListener = listener;
    }

    public void startAnimation() {
        // Cancels a previous run so its updates stop and its end callback is suppressed by that
        // run's own cancelled flag.
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(animation -> {
            mSweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator because a cancelled ValueAnimator still calls onAnimationEnd after
            // onAnimationCancel. This flag keeps a stopped run from reporting completion.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mListener != null) {
                    mListener.onProgressAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so a second stop, or a stop before any start, only resets the sweep.
            mAnimator = null;
        }
        mSweep = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the stroke is not clipped at the view edges. For example, a
        // 6 px stroke is inset 3 px on each side.
        float inset = mRingPaint.getStrokeWidth() / 2f;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mBounds, mTrackPaint);
        // -90 degrees is the top of the oval, and a positive sweep runs clockwise, so 360 closes
        // the ring.
        canvas.drawArc(mBounds, -90f, mSweep, false, mRingPaint);
    }

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }
}
