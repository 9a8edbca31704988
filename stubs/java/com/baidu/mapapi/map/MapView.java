// Stand-in for the Baidu map SDK (not served, and its map is native code for devices). It draws a plain
// background and the map's markers around the map's centre (Web Mercator, 256 px tiles), and tells
// the marker click listener of a tap on a marker.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A view showing a BaiduMap.
 */
public class MapView extends FrameLayout {

    private static final int DEFAULT_ICON_SIZE = 48;

    private final BaiduMap mMap = new BaiduMap(this);
    private boolean mShowZoomControls = true;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * The lifecycle calls do nothing in this stub, whereas the Baidu MapView resumes, pauses and
     * releases its native map through them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * The flag is only stored, because this stub draws no zoom controls, whereas the Baidu MapView
     * shows or hides its zoom buttons with this call.
     */
    public void showZoomControls(boolean show) {
        mShowZoomControls = show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(245, 243, 240));
        for (Overlay overlay : mMap.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Drawable icon = icon(marker);
                Rect bounds = bounds(marker, icon);
                if (icon != null && bounds != null) {
                    icon.setBounds(bounds);
                    icon.draw(canvas);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && mMap.getOnMarkerClickListener() != null) {
            List<Overlay> overlays = new ArrayList<>(mMap.getOverlays());
            // The marker drawn last is on top, so it gets the tap.
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i) instanceof Marker) {
                    Marker marker = (Marker) overlays.get(i);
                    Rect bounds = bounds(marker, icon(marker));
                    if (bounds != null && bounds.contains((int) event.getX(), (int) event.getY())) {
                        mMap.getOnMarkerClickListener().onMarkerClick(marker);
                        return true;
                    }
                }
            }
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    private Drawable icon(Marker marker) {
        return marker.mIcon != null ? ContextCompat.getDrawable(getContext(), marker.mIcon.mResourceId) : null;
    }

    /** Where the marker's image goes on the view, or null when it has no position. */
    private Rect bounds(Marker marker, Drawable icon) {
        LatLng position = marker.getPosition();
        if (position == null) {
            return null;
        }
        MapStatus status = mMap.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom);
        double px = getWidth() / 2.0 + (x(position) - x(status.target)) * scale;
        double py = getHeight() / 2.0 + (y(position) - y(status.target)) * scale;
        int width = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : DEFAULT_ICON_SIZE;
        int height = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : DEFAULT_ICON_SIZE;
        int left = (int) Math.round(px - marker.mAnchorX * width);
        int top = (int) Math.round(py - marker.mAnchorY * height);
        return new Rect(left, top, left + width, top + height);
    }

    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
