/*
 * Launches the trimmer screen for a video URI and turns the URI the trimmer returns into a file
 * URI for the listener; the same request code ties the launch to its result.
 */
package com.ralvevex.app6424.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.activity.VideoTrimmerActivity;

import java.io.File;

class VideoTrimmerOpener {

    private final int mRequestCode;

    VideoTrimmerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPicker(Fragment fragment, Uri uri) {
        VideoTrimmerActivity.startForResult(fragment, mRequestCode, uri);
    }

    void onActivityResult(Intent data, ResourceUriListener resourceUriListener) {
        Uri returnUri = data.getData();

        // Only the path of the returned URI is kept and rewrapped as a file URI, so data must be
        // non-null and carry a URI.
        final Uri videoUri = Uri.fromFile(new File(returnUri.getPath()));
        resourceUriListener.onUriReceived(videoUri);
    }
}
