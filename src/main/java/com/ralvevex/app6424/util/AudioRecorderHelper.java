/*
 * Records microphone audio to an AAC-encoded MPEG-4 file through chained setters. The output path
 * must be set first; a maximum duration is optional. Then call startRecording, and later
 * stopRecording. The live MediaRecorder is kept in a field between those calls, and stopRecording
 * releases it and clears the field.
 */
package com.ralvevex.app6424.util;

import android.media.MediaRecorder;

import java.io.IOException;

import timber.log.Timber;

public class AudioRecorderHelper {

    private MediaRecorder mRecorder;
    private String mOutputFilePath;
    /**
     * -1 means no limit; any other value is passed to MediaRecorder.setMaxDuration in
     * milliseconds.
     */
    private int mMaxDurationMs = -1;

    public AudioRecorderHelper setOutputFilePath(String outputFilePath) {
        mOutputFilePath = outputFilePath;
        return this;
    }

    public AudioRecorderHelper setMaxDuration(int maxDurationMs) {
        mMaxDurationMs = maxDurationMs;
        return this;
    }

    public void startRecording() {
        if (mOutputFilePath == null) {
            throw new IllegalStateException("Please call setOutputFilePath(String filePath)");
        }
        mRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder, all
        // before prepare().
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mOutputFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        if (mMaxDurationMs != -1) {
            mRecorder.setMaxDuration(mMaxDurationMs);
        }
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Timber.e(e, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            throw new IllegalStateException("prepare() failed", e);
        }
        mRecorder.start();
    }

    public void stopRecording() {
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop follows start immediately; the recorder is still released
                // afterwards.
                mRecorder.stop();
            } catch (RuntimeException ex) {
                //ignoring empty records
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
