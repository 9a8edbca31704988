// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps is served only
// in AndroidX versions that clash with the app's support libraries, and the real map needs Google
// Play services on a device). It keeps the camera, the markers and the style, and its MapView draws
// the markers around the camera.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView.
 */
public final class GoogleMap {

    /**
     * Told when the camera has stopped after a move.
     */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private MapStyleOptions mMapStyle;
    private OnCameraIdleListener mOnCameraIdleListener;

    GoogleMap(MapView view) {
        mView = view;
    }

    /** Applies the style; false when its JSON is not a style array. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            if (style != null && !new JsonParser().parse(style.getJson()).isJsonArray()) {
                return false;
            }
        } catch (JsonParseException e) {
            return false;
        }
        mMapStyle = style;
        return true;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * Moves the camera. When it has moved, the idle listener is told afterwards, on the main
     * thread.
     */
    public void animateCamera(CameraUpdate update) {
        CameraPosition position = update.applyTo(mCameraPosition);
        if (position.equals(mCameraPosition)) {
            return;
        }
        mCameraPosition = position;
        mView.invalidate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraIdleListener != null) {
                    mOnCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    MapStyleOptions getMapStyle() {
        return mMapStyle;
    }
}
