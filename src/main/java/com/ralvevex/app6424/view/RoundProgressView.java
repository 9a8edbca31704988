/*
 * Builds a compound view from a layout that holds a CircleProgress, a check-mark image and a main
 * image. The view registers itself as the progress view's end listener. Starting or stopping
 * progress always first hides the check mark at scale 0. Once the circle reports its animation has
 * ended, the check mark scales up to full size. During measurement, the main image is sized to
 * half the progress view's measured width and height.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app6424.R;

import timber.log.Timber;

public class RoundProgressView extends FrameLayout implements CircleProgress.OnAnimationEndListener {
    
    private final static int START_SCALE_VALUE = 0;
    private final static int END_SCALE_VALUE = 1;
    
    private CircleProgress mProgress;
    private ViewPropertyAnimator mCheckBoxAnimator;
    private ImageView mCheckBox;
    private ImageView mMainImage;
    
    public RoundProgressView(@NonNull Context context) {
        super(context);
        init();
    }
    
    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        inflate(getContext(), R.layout.round_progress_view, this);
        mProgress = (CircleProgress) findViewById(R.id.progress);
        mCheckBox = (ImageView) findViewById(R.id.check_box);
        mMainImage = (ImageView) findViewById(R.id.image);
        // The animator is fetched once and reused, so that hideReadyView can cancel a scale-up
        // that is still running.
        mCheckBoxAnimator = mCheckBox.animate();
        mProgress.setOnAnimationEndListener(this);
        // The check mark begins collapsed and only appears after a progress animation finishes.
        hideReadyView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives mProgress its measured size, which initMainImageSize reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams oldParams = mMainImage.getLayoutParams();
        int oldWidth = oldParams.width;
        int oldHeight = oldParams.height;
        initMainImageSize();
        // oldParams is the same object that initMainImageSize edits, so comparing it with the
        // saved copies detects a change. A second pass is made only then, for example when the
        // progress view measures 200x200 and the image changes to 100x100.
        if (oldParams.width != oldWidth || oldParams.height != oldHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initMainImageSize() {
        ViewGroup.LayoutParams params = mMainImage.getLayoutParams();
        Timber.d(mProgress.getMeasuredWidth() + " " + mProgress.getMeasuredHeight());
        int width = mProgress.getMeasuredWidth() / 2;
        int height = mProgress.getMeasuredHeight() / 2;
        // Returning early skips setLayoutParams, which would request another layout even when
        // nothing changed.
        if (params.width == width && params.height == height) {
            return;
        }
        params.width = width;
        params.height = height;
        mMainImage.setLayoutParams(params);
    }

    private void hideReadyView() {
        mCheckBoxAnimator.cancel();
        mCheckBox.setScaleX(0);
        mCheckBox.setScaleY(0);
    }

    public void startProgressAnimation() {
        // Stopping first resets the check mark and any running circle animation before the new run
        // begins.
        stopProgressAnimation();
        mProgress.startAnimation();
    }
    
    public void stopProgressAnimation() {
        hideReadyView();
        mProgress.stopAnimation();
    }

    public void setMainImage(@DrawableRes int drawableResId) {
        mMainImage.setImageResource(drawableResId);
    }

    public ImageView getImage() {
        return mMainImage;
    }

    @Override
    public void onProgressAnimationEnd() {
        mCheckBoxAnimator.scaleX(END_SCALE_VALUE).scaleY(END_SCALE_VALUE).start();
    }
}
