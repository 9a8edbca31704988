package com.ralvevex.app6424.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents that capture a video with the camera or pick one from the gallery.
 */
public class VideoPicker {

    /**
     * The camera writes to outputUri; its folder is created first.
     */
    public static Intent getVideoCameraIntent(Context context, Uri outputUri) {
        File parent = new File(outputUri.getPath()).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        return intent;
    }

    public static Intent getVideoGalleryPickerIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        return intent;
    }
}
