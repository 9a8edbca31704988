/*
 * Lets the user crop an image given by URI and returns the outcome to the fragment that opened it.
 * show starts the activity for REQUEST_IMAGE_CROP, and tapping done starts an asynchronous crop.
 * When the crop finishes, the cropped bitmap is written as a JPEG in the cache directory. If the
 * write succeeds, RESULT_OK carries the cropped file URI and the original URI as strings. If it
 * fails, the result is RESULT_CANCELED, the same code the caller gets when back finishes without
 * setting a result.
 */
package com.ralvevex.app6424.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends BaseActivity implements CropImageView.OnCropImageCompleteListener {

    private static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    public static final String EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE";
    public static final String EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE";

    public static final int REQUEST_IMAGE_CROP = 10;

    @BindView(R.id.image) CropImageView mCropImageView;

    /**
     * The URI travels as a string and is parsed back in initCropImageView; the outcome arrives in
     * the fragment's onActivityResult with request code 10.
     */
    public static void show(Fragment fragment, Uri uri) {
        Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
        intent.putExtra(ImageCropActivity.EXTRA_IMAGE_URI, uri.toString());
        fragment.startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        ButterKnife.bind(this);

        initCropImageView();
    }

    private void initCropImageView() {
        // Uri.parse throws on null, so opening this activity without the extra, that is, other
        // than through show, fails here.
        Uri uri = Uri.parse(getIntent().getStringExtra(EXTRA_IMAGE_URI));
        mCropImageView.setImageUriAsync(uri);
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @OnClick(R.id.done)
    void onDoneClick(View view) {
        mCropImageView.getCroppedImageAsync();
    }

    @OnClick(R.id.back)
    void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        createResultIntentAndFinish(result);
    }

    private void createResultIntentAndFinish(CropImageView.CropResult result) {
        // getFile returns null on any failure, and by then it has already deleted any partial
        // file.
        File croppedFile = getFile(result.getBitmap());
        if (croppedFile == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_CROPPED_IMAGE, Uri.fromFile(croppedFile).toString());
        resultIntent.putExtra(EXTRA_ORIGINAL_IMAGE, result.getOriginalUri().toString());
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    private File getFile(Bitmap bitmap) {
        FileOutputStream out = null;
        File file = null;
        boolean failed = false;
        try {
            // Each crop gets its own cache file, named from the current time in milliseconds with
            // a .jpeg suffix.
            file = new File(getCacheDir(), System.currentTimeMillis() + ".jpeg");
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. A false return from compress is turned into
            // an exception so that it takes the same failure path as I/O errors.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG compression failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // The stream is closed on every path, and a failed close also counts as failure,
            // because buffered bytes may not have reached the file.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
        }

        // On any failure the partial file is deleted, so the caller never gets a truncated image.
        if (failed) {
            if (file != null) {
                file.delete();
            }
            return null;
        }
        return file;
    }
}
