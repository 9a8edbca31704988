package com.ralvevex.app6424.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.ralvevex.app6424.util.ServerUrlBuilder;
import com.ralvevex.app6424.util.Utils;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Plays one video (a server video name or a full URL) through the framework's MediaPlayer onto a
 * SurfaceTexture, and reports preparation, size, progress and pauses to its listeners.
 * resume() before the video is prepared makes it start as soon as it is.
 */
public class ExoVideoPlayer {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<OnProgressChangeListener> mProgressListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPreparedListener> mPreparedListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnVideoPlayerSizeChangeListener> mSizeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnVideoPausedListener> mPausedListeners = new CopyOnWriteArrayList<>();

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private boolean mLooping;
    private boolean mPrepared;
    private boolean mPlayWhenReady = true;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPrepared) {
                int position = mMediaPlayer.getCurrentPosition();
                for (OnProgressChangeListener listener : mProgressListeners) {
                    listener.onProgressChanged(position);
                }
                if (mMediaPlayer.isPlaying()) {
                    mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    public ExoVideoPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Starts loading the video from the beginning; it plays once prepared.
     */
    public void play(String video) {
        stop();
        if (Utils.isEmpty(video)) {
            return;
        }
        String url = video.contains("://") ? video : ServerUrlBuilder.videoUrl(video);
        mPlayWhenReady = true;
        mPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(mLooping);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        mMediaPlayer.setOnPreparedListener(this::onPrepared);
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (OnVideoPlayerSizeChangeListener listener : mSizeListeners) {
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (!mLooping) {
                mHandler.removeCallbacks(mProgressRunnable);
                notifyPaused();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Timber.e("Video error %d/%d for %s", what, extra, url);
            notifyPaused();
            return true;
        });
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(url));
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Timber.e(e, "Can't play %s", url);
            notifyPaused();
        }
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        for (OnPreparedListener listener : mPreparedListeners) {
            listener.onPrepared();
        }
        if (mPlayWhenReady) {
            startPlayback();
        }
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * Length in millis, 0 until prepared.
     */
    public int getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public void seekTo(int positionMs) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(positionMs);
        }
    }

    public void resume() {
        mPlayWhenReady = true;
        if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
            startPlayback();
        }
    }

    public void pause() {
        mPlayWhenReady = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
        mHandler.removeCallbacks(mProgressRunnable);
        notifyPaused();
    }

    /**
     * Releases the video; play() loads it again.
     */
    public void stop() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not prepared yet: nothing was playing.
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    private void startPlayback() {
        mMediaPlayer.start();
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
    }

    private void notifyPaused() {
        for (OnVideoPausedListener listener : mPausedListeners) {
            listener.onVideoPause();
        }
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.addIfAbsent(listener);
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.remove(listener);
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.addIfAbsent(listener);
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.remove(listener);
    }

    public void addOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mSizeListeners.addIfAbsent(listener);
    }

    public void removeOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mSizeListeners.remove(listener);
    }

    public void addOnVideoPausedListener(OnVideoPausedListener listener) {
        mPausedListeners.addIfAbsent(listener);
    }

    public void removeOnVideoPausedListener(OnVideoPausedListener listener) {
        mPausedListeners.remove(listener);
    }

    public interface OnProgressChangeListener {
        /**
         * The play position in millis.
         */
        void onProgressChanged(int position);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnVideoPlayerSizeChangeListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface OnVideoPausedListener {
        void onVideoPause();
    }
}
