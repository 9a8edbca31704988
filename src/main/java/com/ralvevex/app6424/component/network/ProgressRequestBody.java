/*
 * writeTo streams the file in 4096-byte chunks on whatever thread OkHttp writes the body. Each
 * change in percent is posted to the main looper, so the listener can touch views. contentType
 * guesses the MIME type from the file name, and contentLength reads the file size each time it is
 * called.
 */
package com.ralvevex.app6424.component.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Upload body of a file that reports how much of it was sent, in percent, on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    /**
     * Bound to the main looper, so the body can be built on any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        String contentType = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(contentType != null ? contentType : DEFAULT_CONTENT_TYPE);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        // Starts at -1 so that the first chunk always posts.
        int lastPercent = -1;
        // Try-with-resources closes the stream even when a write throws; the IOException goes on
        // to OkHttp.
        try (InputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The multiplication is done in long before dividing. For a 10000-byte file the
                // steps give 40, 81 and then 100. An empty file never enters the loop, so nothing
                // is posted.
                int percent = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Only whole-percent steps are posted.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
        }
    }

    private void postProgress(final int percent) {
        if (mListener != null) {
            // With a null listener nothing is posted.
            mHandler.post(() -> mListener.onProgress(percent));
        }
    }
}
