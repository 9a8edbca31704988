/*
 * Drives the nearby-apps map and card list. loadLocations places one default marker per app, then
 * selects the first app: its default marker is replaced by a selected marker and the camera
 * animates to it. A selection can start from a marker click or from a card scroll. Marker clicks
 * are matched against mLocationMarkers and turned into a recycler position, and the fragment then
 * sends the chosen app back through updateSelectedApp. Install and uninstall clicks send a request
 * and, on success, update the app's installed flag and refresh the current card.
 */
package com.ralvevex.app6424.fragment.store.nearby;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.about.Coordinates;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.util.MyLocationHelper;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class NearbyAppsPresenter extends NearbyAppsContract.Presenter
        implements MyLocationHelper.MyLocationListener, BaiduMap.OnMarkerClickListener {

    private static final String[] REQUIRED_PERMISSIONS =
            new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Zoom level used for every camera move made by moveToLocation.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 18f;

    private final NearbyAppsContract.View mView;
    private final ImageDownloader mImageDownloader;
    private final Context mContext;
    private final RequestManager mRequestManager;

    private BaiduMap mMap;
    private PermissionHelper mPermissionHelper;
    private Coordinates mMyLocation;
    /**
     * LinkedHashMap keeps insertion order, which matches the order of the list given to the view,
     * so an entry's index is also its card position. Each value is the app's current default
     * overlay.
     */
    private Map<App, Overlay> mLocationMarkers = new LinkedHashMap<>();
    /**
     * Holds the single app drawn with the selected marker. It is null until the first selection.
     */
    private ActiveLocation mActiveLocation;

    public NearbyAppsPresenter(NearbyAppsContract.View view, Context context, BaiduMap map,
            BaseContract baseContract) {
        mView = view;
        mContext = context;
        mMap = map;
        mRequestManager = baseContract.getRequestManager();
        mImageDownloader = baseContract.getImageDownloader();
        // Needs the map and the view, so it runs last in the constructor.
        initMap();
    }

    private void initMap() {
        Timber.d("initMap");
        mMap.setOnMarkerClickListener(this);
        mMap.getUiSettings().setCompassEnabled(false);
    }

    private void moveToLocation(LatLng latLng) {
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(DEFAULT_ZOOM_LEVEL)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // The move is animated, not immediate, and always uses the fixed zoom.
        mMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    void attemptRequestLocation(Fragment fragment) {
        Timber.d("attemptRequestLocation");
        mView.showRootView();
        // Shows the screen and loads locations right away; the fragment argument is not used.
        loadLocations();
    }

    @Override
    void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onLocationReceivedError(String errorMessage) {
    }

    @Override
    public void loadLocations() {
        Timber.d("loadLocations");

        List<App> apps = App.createMockedList();

        addDefaultMarkersToMap(apps);
        // Throws IndexOutOfBoundsException when the list is empty, because the first app is always
        // chosen.
        App selectedApp = apps.get(0);
        addSelectedMarkerToMap(selectedApp);

        mView.updateAppsList(apps);
    }

    private void addDefaultMarkersToMap(List<App> apps) {
        for (App app : apps) {
            // Overlays are created in list order, which is what lets updateCardSelectedItem turn a
            // map index into a card position.
            mLocationMarkers.put(app, addLocationMarker(app.location()));
        }
    }

    private void addSelectedMarkerToMap(App app) {
        setActiveLocation(app);
        moveToLocation(new LatLng(app.location().getLatitude(), app.location().getLongitude()));
    }

    private void requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this);
    }

    @Override
    public void onLocationReceived(double longitude, double latitude) {
        Timber.d("onLocationReceived");
        // The callback gives longitude first, but Coordinates is built latitude first, so the
        // arguments are swapped here on purpose.
        mMyLocation = new Coordinates(latitude, longitude);
        loadLocations();
    }

    private Overlay addLocationMarker(Coordinates coordinates) {
        BitmapDescriptor defaultMarkerDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_store_map_default_marker);
        // The anchor (0.5, 0) puts the icon's horizontal centre and top edge on the coordinate.
        return mMap.addOverlay(new MarkerOptions()
                .icon(defaultMarkerDescriptor)
                .position(new LatLng(coordinates.getLatitude(), coordinates.getLongitude()))
                .anchor(0.5f, 0));
    }

    private Overlay addLocationSelectedMarker(LatLng latLng) {
        BitmapDescriptor selectedMarkerDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_store_map_selected_marker);
        return mMap.addOverlay(new MarkerOptions()
                .icon(selectedMarkerDescriptor)
                .position(latLng)
                .anchor(0.5f, 0));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Timber.d("onMarkerClick");
        // Only markers that are default overlays in the map change the selection. true is returned
        // for every marker, including ones not found.
        if (mLocationMarkers.containsValue(marker)) {
            setActiveLocation(marker);
        }
        return true;
    }

    /**
     * Search is by identity. Once found, the app becomes active, and moving the recycler makes the
     * fragment call updateSelectedApp, which selects the app again and animates the camera.
     */
    private void setActiveLocation(Overlay marker) {
        Timber.d("setActiveLocation");
        for (Map.Entry<App, Overlay> entry : mLocationMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                setActiveLocation(entry.getKey());
                updateCardSelectedItem(entry.getKey());
                marker.remove();
                break;
            }
        }
    }

    private void setActiveLocation(App app) {
        Timber.d("setActiveLocation");
        // Order matters. If the app already selected is chosen again, the active marker is first
        // turned back into a new default overlay, and the lookup below then finds and removes that
        // new overlay.
        makeActiveMarkerNormal();
        Overlay defaultMarker = mLocationMarkers.get(app);
        if (defaultMarker != null) {
            defaultMarker.remove();
        }
        ActiveLocation activeLocation = new ActiveLocation();
        activeLocation.mApp = app;
        activeLocation.mMarker = addLocationSelectedMarker(new LatLng(app.location().getLatitude(),
                app.location().getLongitude()));
        mActiveLocation = activeLocation;
    }

    private void updateCardSelectedItem(App app) {
        // The index into this key-ordered copy is the card position. For example, a match on the
        // third key calls moveRecyclerToPosition(2).
        List<App> apps = new ArrayList<>(mLocationMarkers.keySet());
        for (int i = 0; i < mLocationMarkers.keySet().size(); i++) {
            // Matches by id(), not by instance.
            if (app.id() == apps.get(i).id()) {
                mView.moveRecyclerToPosition(i);
                break;
            }
        }
    }

    @Override
    void onInstallClick(App app) {
        // A single click toggles: an installed app is uninstalled, any other app is installed.
        if (app.isInstalled()) {
            unInstallApp(app);
        } else {
            installApp(app);
        }
    }

    private void installApp(App app) {
        Timber.d("installApp");
        String deviceId = UniqueDeviceIdentifierProvider.get(mContext);
        // The request is registered with addSubscription. Any error, whatever its code, shows the
        // same no-network toast.
        addSubscription(mRequestManager.installApp(deviceId, app.id(), false,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        Timber.d("installApp, onSuccess");
                        updateCurrentCard(app, true);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorCode, String message) {
                        Timber.e("installApp, onError");
                        mView.showNoNetworkToast();
                    }
                }));
    }

    private void unInstallApp(App app) {
        Timber.d("unInstallApp");
        String deviceId = UniqueDeviceIdentifierProvider.get(mContext);
        addSubscription(mRequestManager.unInstallApp(deviceId, app.id(),
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        Timber.d("unInstallApp, onSuccess");
                        updateCurrentCard(app, false);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorCode, String message) {
                        Timber.e("unInstallApp, onError");
                        mView.showNoNetworkToast();
                    }
                }));
    }

    private void updateCurrentCard(App card, boolean isInstalled) {
        for (Map.Entry<App, Overlay> entry : mLocationMarkers.entrySet()) {
            // Compares instances, so the flag changes only on the exact App object stored as a
            // key.
            if (entry.getKey() == card) {
                entry.getKey().setIsInstalled(isInstalled);
                mView.updateCurrentCard();
                break;
            }
        }
    }

    private void makeActiveMarkerNormal() {
        if (mActiveLocation != null) {
            // Replaces the selected overlay with a fresh default overlay and stores it in the map,
            // so the map keeps pointing at the overlay now drawn for that app.
            mActiveLocation.mMarker.remove();
            mLocationMarkers.put(mActiveLocation.mApp,
                    addLocationMarker(mActiveLocation.mApp.location()));
        }
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    /**
     * Pairs the active app with its selected-style overlay so both can be found when the selection
     * moves.
     */
    private class ActiveLocation {

        private App mApp;
        private Overlay mMarker;
    }

    @Override
    void updateSelectedApp(App app) {
        // Reached from the fragment after a scroll settles or a programmatic scroll; it re-selects
        // the app on the map and animates the camera to it.
        addSelectedMarkerToMap(app);
    }

}
