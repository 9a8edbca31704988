/*
 * Draws the image through a matrix built from two parts. mBaseMatrix fits the drawable into the
 * view, and mZoomMatrix holds the user's zoom and pan in view coordinates. Pinch and double tap go
 * through zoomBy, drags through onScroll, and each change ends in applyMatrix. applyMatrix clamps
 * the zoom matrix to the view edges and sets base followed by zoom as the image matrix. mScale
 * tracks the total zoom between 1 and 4, and the zoom matrix is cleared whenever it is back at 1.
 * A new drawable or view size refits the image and resets the zoom.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image that fits the view and can be zoomed with two fingers or a double tap and then dragged
 * within its edges. A listener hears after each touch, so the host can tell whether it is zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Total zoom relative to the fitted image; kept in step with the scale inside mZoomMatrix.
     */
    private float mScale = MIN_SCALE;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnTouchImageViewListener mListener;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type makes the view draw with setImageMatrix instead of its own fitting.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector follow the rest of the gesture for
                // scrolls and double taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the image with the finger. An unzoomed image does not pan.
                    mZoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: a zoomed image goes back to fit, a fitted one zooms 2.5x
                // around the tap.
                if (isZoomed()) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a double tap does not also
                // count as a click.
                return performClick();
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        mListener = listener;
    }

    public boolean isZoomed() {
        return mScale > MIN_SCALE;
    }

    public void resetZoom() {
        mScale = MIN_SCALE;
        mZoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the super constructor (android:src), before the fields exist.
        if (mBaseMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // A zoomed image keeps its drags, so a pager around it does not turn the page.
        if (getParent() != null) {
            // Two fingers also block interception, so a pinch that starts unzoomed is not taken by
            // the parent.
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        }
        if (mListener != null) {
            // Called after every touch event, including the up event.
            mListener.onMove();
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the result, then scales by the ratio actually applied. Example: mScale 3 and
        // factor 2 give 6, clamped to 4; applied is 4/3, so the matrix ends at exactly 4.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
        float applied = newScale / mScale;
        mScale = newScale;
        mZoomMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    /**
     * The base matrix centres the whole image in the view (as FIT_CENTER would).
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, getWidth(), getHeight());
            mBaseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        resetZoom();
    }

    private void applyMatrix() {
        // At minimum scale any leftover pan is dropped, so the image returns to its fitted place.
        if (mScale <= MIN_SCALE) {
            mZoomMatrix.reset();
        }
        keepInsideBounds();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Stops a drag at the image edges, and centres an image that is smaller than the view.
     */
    private void keepInsideBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Mapping through base then zoom gives the image's rectangle on screen.
        mBaseMatrix.mapRect(mRect);
        mZoomMatrix.mapRect(mRect);
        float dx = correction(mRect.left, mRect.right, getWidth());
        float dy = correction(mRect.top, mRect.bottom, getHeight());
        mZoomMatrix.postTranslate(dx, dy);
    }

    private static float correction(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Centres a side that fits in the view. Example: view 1000, image from 100 to 700.
            // (1000-600)/2-100 = 100, which moves it to span 200 to 800.
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            // Closes a gap at the start edge. Example: left 50, right 1800 in a 1000 view gives
            // -50.
            return -start;
        }
        if (end < viewSize) {
            // Closes a gap at the end edge. Example: left -900, right 900 in a 1000 view gives
            // +100.
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnTouchImageViewListener {
        void onMove();
    }
}
