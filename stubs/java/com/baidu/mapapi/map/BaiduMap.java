// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): the map of
// a MapView. It keeps the overlays and the status, and its MapView draws them.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView.
 */
public final class BaiduMap {

    /**
     * Told when a marker is tapped.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private OnMarkerClickListener mOnMarkerClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mStatus;
        mView.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        mOverlays.add(overlay);
        mView.invalidate();
        return overlay;
    }

    MapStatus getMapStatus() {
        return mMapStatus;
    }

    List<Overlay> getOverlays() {
        return mOverlays;
    }

    OnMarkerClickListener getOnMarkerClickListener() {
        return mOnMarkerClickListener;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        mView.invalidate();
    }
}
