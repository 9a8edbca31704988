/*
 * Stacks a TextureView for the video, a preview image over it, and a centred spinner. play creates
 * a looping ExoVideoPlayer the first time, passes it any existing surface texture, shows the
 * spinner and starts the named video. onPrepared then hides the spinner and preview to reveal the
 * video. The surface can become available before or after play, so both play and
 * onSurfaceTextureAvailable hand it to the player. stop, which also runs on detach, releases the
 * player and shows the preview again.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralvevex.app6424.util.MeasureUtils;
import com.ralvevex.app6424.video.ExoVideoPlayer;

/**
 * An inline video: a preview image until the video is ready, a spinner while it loads, and the
 * video itself (looping) once play() is called. stop() releases the player and shows the preview
 * again.
 */
public class ExoVideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        ExoVideoPlayer.OnPreparedListener {

    private static final int PROGRESS_SIZE_DP = 40;

    private TextureView mTextureView;
    private ImageView mPreview;
    private ProgressBar mProgressBar;
    private ExoVideoPlayer mPlayer;
    private SurfaceTexture mSurfaceTexture;

    public ExoVideoView(Context context) {
        super(context);
        init(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the TextureView, so it is drawn on top and hides the video until onPrepared.
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int progressSize = MeasureUtils.dp2px(getResources(), PROGRESS_SIZE_DP);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));
    }

    /**
     * The image the caller loads the video's thumbnail into.
     */
    public ImageView preview() {
        return mPreview;
    }

    public void setBrandColor(int color) {
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void play(String videoName) {
        // One player is reused across play calls until stop, and the prepared listener is added
        // only once per player.
        if (mPlayer == null) {
            mPlayer = new ExoVideoPlayer(getContext());
            mPlayer.setLooping(true);
            mPlayer.addOnPreparedListener(this);
        }
        // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
        if (mSurfaceTexture != null) {
            mPlayer.setSurfaceTexture(mSurfaceTexture);
        }
        mProgressBar.setVisibility(VISIBLE);
        mPlayer.play(videoName);
    }

    public void stop() {
        if (mPlayer != null) {
            // Removed before stopping, so the old player cannot hide the preview again after stop.
            mPlayer.removeOnPreparedListener(this);
            mPlayer.stop();
            // The next play creates a fresh player.
            mPlayer = null;
        }
        mProgressBar.setVisibility(GONE);
        mPreview.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared() {
        mProgressBar.setVisibility(GONE);
        mPreview.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window, for example when a list row scrolls
        // off.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceTexture = surface;
        if (mPlayer != null) {
            mPlayer.setSurfaceTexture(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mSurfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture. The field is cleared so
        // a later play does not pass that released texture on.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
