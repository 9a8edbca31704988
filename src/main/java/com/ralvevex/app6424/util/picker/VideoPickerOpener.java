/*
 * Starts a video capture with the camera, or a video pick from the gallery, after asking for the
 * matching runtime permission, and then turns the returned result into a file URI. Each open call
 * creates a new permission helper and keeps it in a field, so onRequestPermissionsResult forwards
 * grant results to the helper from the most recent request. On the activity result, the video's
 * duration decides whether it goes to the trimmer opener or straight to the listener. A camera
 * capture relies on mVideoUri being set before the intent is launched, so onActivityResult must
 * run on the same instance that opened the camera.
 */
package com.ralvevex.app6424.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.CameraStorageHelper;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.video.processing.VideoMetadataHelper;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class VideoPickerOpener {

    /**
     * Passed to startActivityForResult; the caller must route results carrying this code back to
     * onActivityResult.
     */
    private final int mRequestCode;
    private final VideoTrimmerOpener mVideoTrimmerOpener;

    /**
     * Target file for the camera capture, used as the fallback in onActivityResult when the result
     * intent carries no URI.
     */
    private Uri mVideoUri;
    /**
     * Replaced on every open call, so only the latest request receives permission results.
     */
    private AbstractPermissionHelper mPermissionHelper;

    VideoPickerOpener(int requestCode, VideoTrimmerOpener videoTrimmerOpener) {
        mRequestCode = requestCode;
        mVideoTrimmerOpener = videoTrimmerOpener;
    }

    void openVideoCamera(Fragment fragment) {
        // The URI is stored before the permission request, because the camera's result intent may
        // carry no data and the result handler then falls back to this field.
        mVideoUri = CameraStorageHelper.getVideoCameraFileUri();
        openPhotoCamera(fragment, VideoPicker.getVideoCameraIntent(fragment.getContext(), mVideoUri));
    }

    void openGalleryVideoPicker(Fragment fragment) {
        Intent intent = VideoPicker.getVideoGalleryPickerIntent(fragment.getContext());
        openGalleryPicker(fragment, intent);
    }

    private void openPhotoCamera(Fragment fragment, Intent intent) {
        mPermissionHelper = new CameraPermissionHelper();
        mPermissionHelper.requestPermission(fragment, getPermissionGrantedListener(fragment, intent),
                R.string.PERMISSION_CAMERA_TO_TAKE_VIDEO);
    }

    private void openGalleryPicker(Fragment fragment, Intent intent) {
        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestPermission(fragment, getPermissionGrantedListener(fragment, intent),
                R.string.PERMISSION_STORAGE_TO_VIDEO_PICK);
    }

    private OnPermissionGrantedListener getPermissionGrantedListener(final Fragment fragment,
                                                                     final Intent intent) {
        // The intent is launched only once permission is granted; a null intent is skipped without
        // any message.
        return () -> {
            if (null != intent) {
                fragment.startActivityForResult(intent, mRequestCode);
            }
        };
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        try {
            // A null data intent, or one without a URI, is taken as a camera capture into
            // mVideoUri; anything else uses the picked URI.
            Uri cameraOrDatePath = null != data && null != data.getData() ? data.getData() : mVideoUri;
            String realPathFromURI = FileUtils.getPath(fragment.getContext(), cameraOrDatePath);

            // Whole-number division truncates, so a value of 15999 becomes 15 and passes the check
            // below untrimmed, while 16000 becomes 16 and goes to the trimmer.
            long videoDuration = VideoMetadataHelper.getDuration(realPathFromURI) / 1000;

            // Videos longer than 15 seconds go through the trimmer first
            if (videoDuration > 15) {
                Uri videoUri = Uri.fromFile(new File(realPathFromURI));
                mVideoTrimmerOpener.openPicker(fragment, videoUri);
            } else {
                Uri videoUri = Uri.fromFile(new File(realPathFromURI));
                resourceUriListener.onUriReceived(videoUri);
            }
        } catch (Exception e) {
            ShowToastHelperKt.showErrorToast(fragment.getContext(), R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED);
        }
    }

    void onRequestPermissionsResult(int requestCode,
                                    int[] grantResults) {
        // Null until one of the open methods has run, so a result that arrives earlier is ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
