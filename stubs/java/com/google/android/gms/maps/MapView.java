// Stand-in for Google Maps' com.google.android.gms.maps.MapView (play-services-maps is served only in
// AndroidX versions that clash with the app's support libraries, and the real map needs Google Play
// services on a device). It draws a plain background and the map's markers around the camera (Web
// Mercator, 256 px tiles), and hands its GoogleMap to getMapAsync callers.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * A view showing a GoogleMap. Its owner forwards onCreate, onResume, onPause and onDestroy.
 */
public class MapView extends FrameLayout {

    private final GoogleMap mMap = new GoogleMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Hands the map to the callback, later on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mMap.getMapStyle() != null ? Color.rgb(236, 239, 241) : Color.rgb(229, 227, 223));
        CameraPosition camera = mMap.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom);
        double centreX = x(camera.target) * scale;
        double centreY = y(camera.target) * scale;
        for (Marker marker : mMap.getMarkers()) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            float px = (float) (getWidth() / 2.0 + x(position) * scale - centreX);
            float py = (float) (getHeight() / 2.0 + y(position) * scale - centreY);
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, px - icon.getWidth() / 2f, py - icon.getHeight(), null);
            } else {
                mPaint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(px, py - 12, 12, mPaint);
            }
        }
    }

    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
