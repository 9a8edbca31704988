/*
 * Builds file URIs for new camera photos and videos inside the project camera directory. Names are
 * IMG_ or VID_ plus a yyyyMMdd_HHmmss timestamp in the default locale. Only the path is built; no
 * directory or file is created, and two captures in the same second get the same name.
 */
package com.ralvevex.app6424.util;

import android.net.Uri;

import com.ralvevex.app6424.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {

    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File mediaFile = null;
        // Any type other than the two private constants leaves mediaFile null; only those
        // constants are passed in here.
        switch (type) {
            case MEDIA_TYPE_IMAGE:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".jpg");
                break;
            case MEDIA_TYPE_VIDEO:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_" + timeStamp + ".mp4");
                break;
        }
        return mediaFile;
    }
}
