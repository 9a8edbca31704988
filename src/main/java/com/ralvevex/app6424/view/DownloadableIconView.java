/*
 * Shows an app icon in one of three looks. Not installed: half transparent and greyscale.
 * Installing: the same look with a centred spinner. Installed: opaque with no filter.
 * setIsDownloaded sets the look and hides the spinner. startDownloading only shows the spinner,
 * and cancelDownloading reapplies the stored state to remove it. completeDownloading switches to
 * installed and fades the icon from half to full opacity before calling back.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * A store app's icon that shows whether the app is installed: faded and grey while it isn't, a
 * spinner over it while it installs, full colour once it is.
 */
public class DownloadableIconView extends FrameLayout {

    private static final float NOT_DOWNLOADED_ALPHA = 0.5f;
    private static final int COMPLETE_ANIMATION_MS = 300;
    private static final int PROGRESS_SIZE_DP = 32;

    private ImageView mIconView;
    private ProgressBar mProgressBar;
    private boolean mIsDownloaded;

    public DownloadableIconView(Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int progressSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_SIZE_DP,
                getResources().getDisplayMetrics());
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));
        // Every new view starts in the not-installed look.
        setIsDownloaded(false);
    }

    /**
     * The image the caller loads the app icon into.
     */
    public ImageView iconView() {
        return mIconView;
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mProgressBar.setVisibility(GONE);
        // Stops a running completion fade so it cannot overwrite the alpha set next. A cancelled
        // ViewPropertyAnimator does not run its end action, so that listener is never called.
        mIconView.animate().cancel();
        mIconView.setAlpha(isDownloaded ? 1f : NOT_DOWNLOADED_ALPHA);
        if (isDownloaded) {
            mIconView.clearColorFilter();
        } else {
            ColorMatrix grey = new ColorMatrix();
            // Saturation 0 turns every colour to grey.
            grey.setSaturation(0f);
            mIconView.setColorFilter(new ColorMatrixColorFilter(grey));
        }
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public void startDownloading() {
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Shows the icon installed, then tells the listener once the fade-in has ended.
     */
    public void completeDownloading(OnDownloadCompleteListener listener) {
        setIsDownloaded(true);
        // setIsDownloaded just set alpha to 1; lowering it again makes the fade start from the
        // faded look.
        mIconView.setAlpha(NOT_DOWNLOADED_ALPHA);
        mIconView.animate().alpha(1f).setDuration(COMPLETE_ANIMATION_MS).withEndAction(() -> {
            if (listener != null) {
                listener.onDownloadComplete();
            }
        });
    }

    public void cancelDownloading() {
        // Reapplies the current state, which hides the spinner. An icon that was not installed
        // stays faded and grey.
        setIsDownloaded(mIsDownloaded);
    }

    public interface OnDownloadCompleteListener {
        void onDownloadComplete();
    }
}
