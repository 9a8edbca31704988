// Stand-in for com.geekapps.geekmedia.audio.ExoAudioPlayer (a private library, published nowhere):
// an audio player for the chat's voice messages, on the framework's MediaPlayer.
//
// Use: ExoAudioPlayer.from(context); setListener(..); play(source) with an http(s) URL, a content:
// or file: URI or a plain file path (play of the source that is paused resumes it); pause(); stop()
// (releases the MediaPlayer; the next play starts from the beginning); isPlaying(); getSource();
// getCurrentPosition() and getDuration() in milliseconds (0 before the source is prepared). The
// listener is called on the main thread.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one audio source at a time.
 */
public class ExoAudioPlayer {

    /**
     * Told about the playback of the current source, on the main thread.
     */
    public interface Listener {
        /** The source is loaded; its length is known. */
        void onPrepared(int durationMs);

        /** Playing (true; sound starts once the source is loaded), or paused or stopped (false). */
        void onPlayingChanged(boolean isPlaying);

        /** The source played to its end; the player is stopped. */
        void onCompleted();

        /** The source could not be loaded or played; the player is stopped. */
        void onError(String message);
    }

    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private String mSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private Listener mListener;

    private ExoAudioPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Plays the source: resumes it when it is the paused current source, else loads it (stopping
     * the current one) and starts it once loaded.
     */
    public void play(String source) {
        if (mMediaPlayer != null && source.equals(mSource)) {
            if (!mPlaying) {
                if (mPrepared) {
                    mMediaPlayer.start();
                }
                setPlaying(true);
            }
            return;
        }
        stop();
        mSource = source;
        MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mMediaPlayer) {
                    return;
                }
                mPrepared = true;
                if (mListener != null) {
                    mListener.onPrepared(player.getDuration());
                }
                if (mPlaying) {
                    player.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mMediaPlayer) {
                    stop();
                    if (mListener != null) {
                        mListener.onCompleted();
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mMediaPlayer) {
                    fail("Playback error " + what + "/" + extra);
                }
                return true;
            }
        });
        setPlaying(true);
        try {
            if (source.contains("://") || source.startsWith("content:") || source.startsWith("file:")) {
                mediaPlayer.setDataSource(mContext, Uri.parse(source));
            } else {
                mediaPlayer.setDataSource(source);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    /** Pauses playback; play with the same source resumes it. */
    public void pause() {
        if (mMediaPlayer != null && mPlaying) {
            if (mPrepared) {
                mMediaPlayer.pause();
            }
            setPlaying(false);
        }
    }

    /** Stops playback and releases the player. */
    public void stop() {
        MediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mMediaPlayer = null;
        mPrepared = false;
        mediaPlayer.release();
        setPlaying(false);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** The current source, or null when stopped. */
    public String getSource() {
        return mMediaPlayer != null ? mSource : null;
    }

    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    private void fail(String message) {
        stop();
        if (mListener != null) {
            mListener.onError(message);
        }
    }

    private void setPlaying(boolean playing) {
        if (mPlaying != playing) {
            mPlaying = playing;
            if (mListener != null) {
                mListener.onPlayingChanged(playing);
            }
        }
    }
}
