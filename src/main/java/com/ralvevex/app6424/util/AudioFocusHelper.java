/*
 * Wraps AudioManager focus handling for the music stream. requestAudioFocus asks for full,
 * non-transient focus and runs the callback only when focus is granted. abandonAudioFocus releases
 * focus for a listener, so callers should pass the same listener instance to both calls.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {

    public void requestAudioFocus(Context context, Runnable doAfterFocusGranted, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Any result other than granted skips the runnable silently; nothing is reported to the
        // caller.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            doAfterFocusGranted.run();
        }
    }

    public void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(listener);
    }
}
