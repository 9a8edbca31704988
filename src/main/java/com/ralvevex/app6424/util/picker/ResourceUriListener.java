package com.ralvevex.app6424.util.picker;

import android.net.Uri;

/**
 * Receives the file URI of a picked or captured image or video.
 */
public interface ResourceUriListener {
    void onUriReceived(Uri uri);
}
