package com.ralvevex.app6424;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

/**
 * App-wide constants: the time zones the app computes in and the folders on external storage where
 * it keeps camera shots, videos, voice messages and picked profile pictures.
 */
public final class Configuration {

    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("UTC");
    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    /**
     * Every folder ends with a separator, so a file name can be appended directly.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "App6424" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera" + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "Video" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "Voice" + File.separator;

    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "user_pic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "user_cover.png";

    private Configuration() {
    }
}
