package com.ralvevex.app6424.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.CameraStorageHelper;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

/**
 * Opens the camera or the gallery for photos and videos from a fragment, behind the needed
 * permissions, and hands each result, as a file URI, to the listener of its kind. The host fragment
 * forwards its permission and activity results here.
 */
public class PickerOpenerHelper {

    private static final int REQUEST_IMAGE_PICKER = 201;
    private static final int REQUEST_VIDEO_PICKER = 202;
    private static final int REQUEST_VIDEO_TRIMMER = 203;

    private static final String PHOTO_URI_STATE = "PickerOpenerHelper.PHOTO_URI_STATE";

    private final VideoTrimmerOpener mVideoTrimmerOpener = new VideoTrimmerOpener(REQUEST_VIDEO_TRIMMER);
    private final VideoPickerOpener mVideoPickerOpener = new VideoPickerOpener(REQUEST_VIDEO_PICKER, mVideoTrimmerOpener);

    private ResourceUriListener mImageUriListener;
    private ResourceUriListener mVideoUriListener;

    /**
     * Replaced on each photo open, so permission results reach the latest request.
     */
    private AbstractPermissionHelper mPermissionHelper;
    /**
     * Where the camera writes a photo; the result when the camera returns no data.
     */
    private Uri mPhotoUri;

    public PickerOpenerHelper addImagePicker(ResourceUriListener imageUriListener) {
        mImageUriListener = imageUriListener;
        return this;
    }

    public PickerOpenerHelper addVideoPicker(ResourceUriListener videoUriListener) {
        mVideoUriListener = videoUriListener;
        return this;
    }

    public void openPhotoCamera(Fragment fragment) {
        mPhotoUri = CameraStorageHelper.getPhotoCameraFileUri();
        File parent = new File(mPhotoUri.getPath()).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        requestAndOpen(fragment, new CameraPermissionHelper(), intent);
    }

    public void openGalleryPhotoPicker(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        requestAndOpen(fragment, new WriteStoragePermissionHelper(), intent);
    }

    public void openVideoCamera(Fragment fragment) {
        mVideoPickerOpener.openVideoCamera(fragment);
    }

    public void openGalleryVideoPicker(Fragment fragment) {
        mVideoPickerOpener.openGalleryVideoPicker(fragment);
    }

    private void requestAndOpen(final Fragment fragment, AbstractPermissionHelper permissionHelper, final Intent intent) {
        mPermissionHelper = permissionHelper;
        OnPermissionGrantedListener onGranted = () -> fragment.startActivityForResult(intent, REQUEST_IMAGE_PICKER);
        mPermissionHelper.requestPermission(fragment, onGranted, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK);
    }

    public void saveState(Bundle outState) {
        outState.putParcelable(PHOTO_URI_STATE, mPhotoUri);
    }

    public void restoreState(Bundle savedState) {
        mPhotoUri = savedState.getParcelable(PHOTO_URI_STATE);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
        mVideoPickerOpener.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Cancelled results and other request codes are ignored.
     */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_PICKER:
                onImageResult(fragment, data);
                break;
            case REQUEST_VIDEO_PICKER:
                mVideoPickerOpener.onActivityResult(fragment, data, mVideoUriListener);
                break;
            case REQUEST_VIDEO_TRIMMER:
                mVideoTrimmerOpener.onActivityResult(data, mVideoUriListener);
                break;
        }
    }

    private void onImageResult(Fragment fragment, Intent data) {
        try {
            // No data means the camera wrote the photo to mPhotoUri.
            Uri uri = (data != null && data.getData() != null) ? data.getData() : mPhotoUri;
            String path = FileUtils.getPath(fragment.getContext(), uri);
            mImageUriListener.onUriReceived(Uri.fromFile(new File(path)));
        } catch (Exception e) {
            ShowToastHelperKt.showErrorToast(fragment.getContext(), R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED);
        }
    }
}
