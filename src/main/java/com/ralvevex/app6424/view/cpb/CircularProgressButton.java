/*
 * Drives a button's text, clickability, background colour and progress ring from one integer. Each
 * setProgress stores the value and, unless a colour fade is running, calls the StateManager's
 * saveProgress and then applyState. applyState sets the text and clickability, fades the button's
 * own GradientDrawable to the state's colour, and has the StateManager check the state once that
 * fade ends. onDraw adds the ring over the normal button drawing while the value is in progress.
 * Colours change only while the button's own drawable is its background.
 */
package com.ralvevex.app6424.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A button that shows the state of the request it started: idle (its own text), progress (a
 * spinning or filling ring, not clickable), complete (a check mark on green) and error (a cross on
 * red). Progress 0 is idle, 1..99 in progress, 100 complete and -1 error. A state change fades
 * the colour; a change made while it fades is applied when the fade ends.
 */
public class CircularProgressButton extends AppCompatButton {

    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int SUCCESS_STATE_PROGRESS = 100;
    public static final int ERROR_STATE_PROGRESS = -1;
    /**
     * Halfway, so a determinate ring started with setProgressStart is drawn half full.
     */
    private static final int START_PROGRESS = 50;

    private static final String COMPLETE_TEXT = "\u2713";
    private static final String ERROR_TEXT = "\u2715";
    private static final int DEFAULT_IDLE_COLOR = 0xFF607D8B;
    private static final int COMPLETE_COLOR = 0xFF43A047;
    private static final int ERROR_COLOR = 0xFFE53935;
    private static final int MORPH_DURATION_MS = 250;
    private static final float CORNER_RADIUS_DP = 4f;
    private static final float RING_WIDTH_DP = 3f;
    private static final long SPIN_PERIOD_MS = 1000;

    private final GradientDrawable mBackground = new GradientDrawable();
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    private StateManager mStateManager;

    private int mProgress = IDLE_STATE_PROGRESS;
    private boolean mIndeterminateProgressMode;
    private int mIdleColor = DEFAULT_IDLE_COLOR;
    /**
     * The colour currently on the drawable; the next fade starts from it.
     */
    private int mShownColor = DEFAULT_IDLE_COLOR;
    private CharSequence mIdleText;
    /**
     * True from the start to the end of a fade. While set, setProgress only stores the value, and
     * setFilledStyle and setIdleText leave the view alone.
     */
    private boolean mMorphing;

    public CircularProgressButton(Context context) {
        super(context);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Text given in the layout has already been set by the super constructor at this point.
        mIdleText = getText();
        mBackground.setCornerRadius(dp(CORNER_RADIUS_DP));
        mBackground.setColor(mIdleColor);
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dp(RING_WIDTH_DP));
        mRingPaint.setColor(Color.WHITE);
        mStateManager = new StateManager(this);
    }

    /**
     * The idle colour (filled, white text).
     */
    public void setFilledStyle(int color) {
        mIdleColor = color;
        // Re-installing the button's own drawable lets fades work again after an outside
        // background. A colour set outside idle is used when the button next returns to idle,
        // since targetColor reads mIdleColor.
        setBackground(mBackground);
        if (mProgress == IDLE_STATE_PROGRESS && !mMorphing) {
            showColor(color);
        }
    }

    /**
     * The text shown while idle.
     */
    public void setIdleText(CharSequence idleText) {
        mIdleText = idleText;
        if (mProgress == IDLE_STATE_PROGRESS && !mMorphing) {
            setText(idleText);
        }
    }

    public boolean isIndeterminateProgressMode() {
        return mIndeterminateProgressMode;
    }

    /**
     * True: the ring spins while in progress. False: it fills with the progress value.
     */
    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        if (mProgress == IDLE_STATE_PROGRESS && progress != IDLE_STATE_PROGRESS) {
            // Whatever the button says when it leaves idle is what it says again on return.
            mIdleText = getText();
        }
        mProgress = progress;
        if (mMorphing) {
            // Applied by checkState once the running fade ends.
            return;
        }
        // The StateManager is handed the button before the new state is applied.
        mStateManager.saveProgress(this);
        applyState();
    }

    public void setProgressStart() {
        setProgress(START_PROGRESS);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    private void applyState() {
        boolean inProgress = isInProgress();
        // Taps are ignored while the ring shows.
        setClickable(!inProgress);
        if (inProgress) {
            setText(null);
        } else if (mProgress == SUCCESS_STATE_PROGRESS) {
            setText(COMPLETE_TEXT);
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            setText(ERROR_TEXT);
        } else {
            setText(mIdleText);
        }
        // The end listener runs only when a fade actually ran.
        morphTo(targetColor(), () -> mStateManager.checkState(this));
        invalidate();
    }

    private int targetColor() {
        if (mProgress == SUCCESS_STATE_PROGRESS) {
            return COMPLETE_COLOR;
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            return ERROR_COLOR;
        }
        return mIdleColor;
    }

    private boolean isInProgress() {
        // True only strictly between 0 and 100: 50 is in progress, while 0, 100 and -1 are not.
        // Another value, such as 150, falls through to the idle text and colour.
        return mProgress > IDLE_STATE_PROGRESS && mProgress < SUCCESS_STATE_PROGRESS;
    }

    private void morphTo(int color, OnAnimationEndListener listener) {
        if (getBackground() != mBackground) {
            // A background set from outside (e.g. a gradient) stays; text and ring tell the state.
            return;
        }
        // Without a window the fade is skipped. In this path and the same-colour one, the colour
        // is set at once, the end listener is not called and mMorphing stays false.
        if (color == mShownColor || !isAttachedToWindow()) {
            showColor(color);
            return;
        }
        // ArgbEvaluator blends each channel, for example from the idle colour to the complete
        // colour over 250 ms.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), mShownColor, color);
        animator.setDuration(MORPH_DURATION_MS);
        animator.addUpdateListener(animation -> showColor((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mMorphing = false;
                listener.onAnimationEnd();
            }
        });
        // The flag is set before start, so an end callback that fires during start still clears
        // it.
        mMorphing = true;
        animator.start();
    }

    private void showColor(int color) {
        mShownColor = color;
        mBackground.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInProgress()) {
            return;
        }
        // The ring is 60% of the shorter side, centred: a 300x120 button gets a 72 px square at
        // 114,24.
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRingBounds.set(left, top, left + size, top + size);
        if (mIndeterminateProgressMode) {
            // One turn per second: an uptime ending in 250 ms puts the start of the 270-degree arc
            // at 90 degrees.
            float angle = 360f * (SystemClock.uptimeMillis() % SPIN_PERIOD_MS) / SPIN_PERIOD_MS;
            canvas.drawArc(mRingBounds, angle, 270f, false, mRingPaint);
            // Asks for the next frame; the loop stops once onDraw returns early outside the
            // progress range.
            postInvalidateOnAnimation();
        } else {
            // Sweeps clockwise from the top: progress 25 draws 90 degrees.
            canvas.drawArc(mRingBounds, -90f, 360f * mProgress / SUCCESS_STATE_PROGRESS, false, mRingPaint);
        }
    }

    private float dp(float value) {
        // Returns unrounded pixels, used for the corner radius and the stroke width.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
