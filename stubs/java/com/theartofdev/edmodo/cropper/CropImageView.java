// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper; not served):
// shows an image with a crop window (at first the middle four fifths of the image) that a drag
// moves, and crops the real bitmap to that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * A view for choosing the part of an image to keep.
 */
public class CropImageView extends FrameLayout {

    private static final String TAG = "CropImageView";
    private static final int MAX_SIZE = 2048;

    /**
     * Gets the result of getCroppedImageAsync, on the main thread.
     */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The cropped bitmap (null when cropping failed) and the image it was cropped from.
     */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Uri mOriginalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            mBitmap = bitmap;
            mOriginalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getOriginalUri() {
            return mOriginalUri;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Uri mImageUri;
    /** The crop window, in the bitmap's pixels. */
    private final RectF mCropRect = new RectF();
    private OnCropImageCompleteListener mOnCropImageCompleteListener;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mShadePaint.setColor(Color.argb(136, 0, 0, 0));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** Loads the image off the main thread and shows it. */
    public void setImageUriAsync(final Uri uri) {
        mImageUri = uri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is decoded without being turned by its EXIF orientation, which the
                // library applies by default.
                final Bitmap bitmap = decode(uri);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(mImageUri)) {
                            setBitmap(bitmap);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /** Crops off the main thread; the listener gets the result. */
    public void getCroppedImageAsync() {
        final Bitmap source = mBitmap;
        final Uri uri = mImageUri;
        final Rect window = new Rect();
        mCropRect.round(window);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                try {
                    if (source == null) {
                        throw new IllegalStateException("No image loaded");
                    }
                    cropped = Bitmap.createBitmap(source, window.left, window.top,
                            Math.max(1, window.width()), Math.max(1, window.height()));
                } catch (RuntimeException e) {
                    // On failure this stub only logs and gives the listener a result with a null
                    // bitmap, whereas the library's result also carries the error.
                    Log.e(TAG, "Cannot crop " + uri, e);
                }
                final CropResult result = new CropResult(cropped, uri);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCropImageCompleteListener != null) {
                            mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF image = imageRect();
        if (image == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, image, null);
        float scale = image.width() / mBitmap.getWidth();
        RectF window = new RectF(image.left + mCropRect.left * scale, image.top + mCropRect.top * scale,
                image.left + mCropRect.right * scale, image.top + mCropRect.bottom * scale);
        canvas.drawRect(image.left, image.top, image.right, window.top, mShadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, mShadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, mShadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, mShadePaint);
        canvas.drawRect(window, mFramePaint);
    }

    /** A drag moves the crop window, which stays inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF image = imageRect();
        if (image == null) {
            return super.onTouchEvent(event);
        }
        // Only a move is handled, so the window keeps its size, while the library also lets a drag
        // on its edges or corners resize it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = image.width() / mBitmap.getWidth();
            float dx = (event.getX() - mLastX) / scale;
            float dy = (event.getY() - mLastY) / scale;
            dx = Math.max(-mCropRect.left, Math.min(mBitmap.getWidth() - mCropRect.right, dx));
            dy = Math.max(-mCropRect.top, Math.min(mBitmap.getHeight() - mCropRect.bottom, dy));
            mCropRect.offset(dx, dy);
            invalidate();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            float insetX = bitmap.getWidth() / 10f;
            float insetY = bitmap.getHeight() / 10f;
            mCropRect.set(insetX, insetY, bitmap.getWidth() - insetX, bitmap.getHeight() - insetY);
        }
        invalidate();
    }

    /** Where the image is drawn: fitted inside the view and centred; null with no image. */
    private RectF imageRect() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(),
                getHeight() / (float) mBitmap.getHeight());
        float width = mBitmap.getWidth() * scale;
        float height = mBitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    /** The image, halved until no side exceeds MAX_SIZE; null if it cannot be read. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream input = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(input, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > MAX_SIZE
                    || bounds.outHeight / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream input = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(input, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot load " + uri, e);
            return null;
        }
    }
}
