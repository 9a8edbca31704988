/*
 * Builds a horizontal row of a play button, a weighted WaveView and a time label, and mirrors an
 * ExoAudioPlayer's callbacks into them. A tap toggles play or pause on the player given by
 * setPlayer, for the source given by setPlayingFileSource. The player then reports back through
 * the Listener methods, which swap the icon and start or stop a main-thread loop that polls the
 * position every 100 ms. showProgress turns a position into the wave fill and the time text, using
 * the length learned in onPrepared.
 */
package com.ralvevex.app6424.view.audioplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.RawRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.geekapps.geekmedia.audio.ExoAudioPlayer;

import java.util.Locale;

/**
 * A voice message player: a play/pause button, a wave that fills as the message plays, and the
 * time. It plays its source through the ExoAudioPlayer it is given; the host hears each play or
 * pause tap, so it can stop the message that was playing before.
 */
public class AudioView extends LinearLayout implements ExoAudioPlayer.Listener {

    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final int BUTTON_SIZE_DP = 36;
    private static final int WAVE_COLOR_PLAYED_ALPHA = 255;
    private static final int WAVE_COLOR_UNPLAYED_ALPHA = 110;

    /**
     * Bound to the main looper, so the progress ticks update the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mPlayButton;
    private WaveView mWaveView;
    private TextView mDurationView;

    private ExoAudioPlayer mPlayer;
    private String mSource;
    private int mDurationMs;
    private OnPlayPauseClickListener mOnPlayPauseClickListener;

    /**
     * Reschedules itself only while the player is playing, so the loop ends on its own after a
     * pause or stop.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                showProgress(mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioView(Context context) {
        super(context);
        init(context);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int buttonSize = dp(BUTTON_SIZE_DP);
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(v -> onPlayPauseClicked());
        addView(mPlayButton, new LayoutParams(buttonSize, buttonSize));

        mWaveView = new WaveView(context);
        // Zero width with weight 1 gives the wave whatever the button and the time leave. Its
        // height is two thirds of the button, so 36 dp gives 24 dp.
        LayoutParams waveParams = new LayoutParams(0, buttonSize * 2 / 3, 1f);
        waveParams.leftMargin = dp(4);
        waveParams.rightMargin = dp(4);
        addView(mWaveView, waveParams);

        mDurationView = new TextView(context);
        mDurationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDurationView.setText(formatTime(0));
        addView(mDurationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A player replaced here is stopped, so a reused row never keeps playing the old message.
     */
    public void setPlayer(ExoAudioPlayer player) {
        // The old player loses this view as its listener first, so its late callbacks no longer
        // change this row. Passing the same player again stops nothing.
        if (mPlayer != null && mPlayer != player) {
            mPlayer.setListener(null);
            mPlayer.stop();
        }
        mPlayer = player;
        if (player != null) {
            player.setListener(this);
        }
    }

    public void setPlayingFileSource(String source) {
        mSource = source;
        // The length is forgotten until onPrepared reports the new one, so the label reads 0:00
        // rather than the old message's time.
        mDurationMs = 0;
        showProgress(0);
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener listener) {
        mOnPlayPauseClickListener = listener;
    }

    /**
     * Stops playback and rewinds to the start.
     */
    public void stop() {
        // The tick is cancelled first so no queued update redraws progress after the reset.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mPlayer != null) {
            mPlayer.stop();
        }
        showPlaying(false);
        showProgress(0);
    }

    /**
     * The wave's colour comes from the animation chosen: the "white" ones draw white, the others
     * grey.
     */
    public void setLottieAnimation(@RawRes int animationRes) {
        // Only the resource's entry name is read; the animation itself is not loaded.
        String name = getResources().getResourceEntryName(animationRes);
        mWaveView.setColor(name.contains("white") ? Color.WHITE : Color.GRAY);
    }

    public void setDurationViewTextColor(@ColorRes int colorRes) {
        mDurationView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setPlayButtonColor(@ColorInt int color) {
        mPlayButton.setColorFilter(color);
    }

    private void onPlayPauseClicked() {
        // A tap before both a player and a source are set does nothing and is not reported to the
        // host.
        if (mPlayer == null || mSource == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.play(mSource);
        }
        // The host is told after the player was asked to play or pause, for both kinds of tap.
        if (mOnPlayPauseClickListener != null) {
            mOnPlayPauseClickListener.onPlayPauseClick(this);
        }
    }

    @Override
    public void onPrepared(int durationMs) {
        mDurationMs = durationMs;
        // Redraws at the current position so the label switches to counting down now that the
        // length is known.
        showProgress(mPlayer != null ? mPlayer.getCurrentPosition() : 0);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        showPlaying(isPlaying);
        // Removing before posting keeps a second playing=true event from starting a second loop
        // that would double the update rate.
        mHandler.removeCallbacks(mProgressRunnable);
        if (isPlaying) {
            mHandler.post(mProgressRunnable);
        }
    }

    @Override
    public void onCompleted() {
        showPlaying(false);
        // The length is kept, so the label returns to the full time; for example, 65000 ms shows
        // 1:05.
        showProgress(0);
    }

    @Override
    public void onError(String message) {
        showPlaying(false);
        showProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the progress loop is stopped here; the player is not told to stop.
        mHandler.removeCallbacks(mProgressRunnable);
        super.onDetachedFromWindow();
    }

    private void showPlaying(boolean playing) {
        mPlayButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Shows how far the message has played; the time counts down from the full length once it is
     * known.
     */
    private void showProgress(int positionMs) {
        // Example: a length of 65000 ms at position 20000 ms fills about 0.31 of the wave and
        // shows 0:45. With the length unknown, the wave stays empty and the position is shown.
        mWaveView.setProgress(mDurationMs > 0 ? (float) positionMs / mDurationMs : 0f);
        mDurationView.setText(formatTime(mDurationMs > 0 ? mDurationMs - positionMs : positionMs));
    }

    private static String formatTime(int millis) {
        // A negative value, such as a position slightly past the length, shows as 0:00. Locale.US
        // keeps ASCII digits. 125400 ms gives 2:05.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnPlayPauseClickListener {
        void onPlayPauseClick(AudioView audioView);
    }

    /**
     * Fixed bars of varying height; those left of the progress are drawn solid.
     */
    private static class WaveView extends View {

        private static final float[] BAR_HEIGHTS = {0.4f, 0.7f, 1f, 0.6f, 0.8f, 0.5f, 0.9f, 0.3f, 0.7f, 1f,
                0.5f, 0.8f, 0.4f, 0.6f, 0.9f, 0.5f};

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mColor = Color.GRAY;
        private float mProgress;

        WaveView(Context context) {
            super(context);
        }

        void setColor(int color) {
            mColor = color;
            invalidate();
        }

        void setProgress(float progress) {
            // Clamped to 0..1, so a position beyond the length cannot fill more than the whole
            // wave.
            mProgress = Math.max(0f, Math.min(1f, progress));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = BAR_HEIGHTS.length;
            // Each of the 16 bars gets an equal slot and is drawn at 60% of the slot's width,
            // centred in it.
            float slot = (float) getWidth() / count;
            float barWidth = slot * 0.6f;
            float centerY = getHeight() / 2f;
            // setColor also sets the paint's alpha from the colour, so the per-bar alpha has to be
            // set after it.
            mPaint.setColor(mColor);
            for (int i = 0; i < count; i++) {
                // A bar counts as played once progress reaches its centre. At progress 0.5, bar 7
                // (centre 0.469) is solid and bar 8 (centre 0.531) is not, so 8 bars are solid.
                boolean played = (i + 0.5f) / count <= mProgress;
                mPaint.setAlpha(played ? WAVE_COLOR_PLAYED_ALPHA : WAVE_COLOR_UNPLAYED_ALPHA);
                // Heights are fractions of the view height, centred vertically.
                float halfHeight = getHeight() * BAR_HEIGHTS[i] / 2f;
                float left = i * slot + (slot - barWidth) / 2f;
                canvas.drawRect(left, centerY - halfHeight, left + barWidth, centerY + halfHeight, mPaint);
            }
        }
    }
}
