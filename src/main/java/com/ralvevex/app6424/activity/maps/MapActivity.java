/*
 * Shows a Google map, either to let the user pick a point or to display a given location,
 * depending on the mode extra. start launches the screen with a mode and a serialized Location.
 * onCreate requests the map asynchronously and creates a MapPresenter, and onMapReady reads the
 * mode to set up one of the two flows. In either mode, each time the camera stops moving, the map
 * centre becomes the current location and the presenter looks up its address, which
 * onGetAddressSuccess displays. Tapping send returns latitude, longitude and the shown address as
 * the result, and getLocation turns that result back into a Location.
 */
package com.ralvevex.app6424.activity.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.model.Location;
import com.ralvevex.app6424.model.about.Coordinates;
import com.ralvevex.app6424.util.BitmapUtils;
import com.ralvevex.app6424.util.ColorFilterHelper;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;

public class MapActivity extends BaseActivity implements MapContract.View {

    /**
     * These extra keys are used by start. The private LTD, LNG and ADDRESS keys below are used
     * only for the result Intent, which getLocation reads back.
     */
    public static final String MODE_PREF = "MODE_PREF";
    public static final String LOCATION_PREF = "LOCATION_PREF";

    private static final String LTD_PREF = "LTD_PREF";
    private static final String LNG_PREF = "LNG_PREF";
    private static final String ADDRESS_PREF = "ADDRESS_PREF";

    /**
     * If the mode extra is missing, initMapMode falls back to PICK_LOCATION_MODE. Any value other
     * than these two matches neither case, so no view setup or location request runs.
     */
    public static final int PICK_LOCATION_MODE = 0;
    public static final int SHOW_LOCATION_MODE = 1;

    /**
     * Used only when showCurrentLocation animates; non-animated moves keep the current zoom.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 18.0f;

    @BindView(R.id.root_view) FrameLayout mRootView;
    @BindView(R.id.address_tv) TextView mAddressTv;
    @BindView(R.id.send_location_tv) TextView mSendLocationTv;
    @BindView(R.id.pick_marker_iv) ImageView mMarkerIv;
    @BindView(R.id.back_btn) ImageView mBackButton;
    @BindView(R.id.location_icon_iv) ImageView mLocationIconIv;

    private GoogleMap mMap;
    private MapContract.Presenter mPresenter;

    /**
     * Stays null until the first call to showCurrentLocation, and onSendLocationClicked does
     * nothing while it is null.
     */
    private LatLng mCurrentLocation;
    /**
     * Set from the intent only once the map is ready. Before that it holds 0, which equals
     * PICK_LOCATION_MODE, so isPickLocation already returns true.
     */
    private int mMode;

    /**
     * The Location is cast to Serializable for the extra. An object that does not implement it
     * throws ClassCastException here, while null passes through.
     */
    public static void start(Context context, Location location, int mode) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(MODE_PREF, mode);
        intent.putExtra(LOCATION_PREF, (Serializable) location);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before content is set, so this comes before super.onCreate
        // and setContentView. The bar is then hidden, leaving only the layout's own back button.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide(); // hide the title bar

        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);

        // onMapReady arrives later through this callback and uses mPresenter, so the presenter has
        // to be created in onCreate as well.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The back icon is tinted black in both modes; brand tinting happens only in pick mode,
        // through initViews.
        ColorFilterHelper.colorifyDrawable(mBackButton.getDrawable(), Color.BLACK);
        mPresenter = new MapPresenter(this, this);
    }

    /**
     * Relative compound drawables come as start, top, end and bottom slots, and unset slots are
     * null, hence the check before tinting.
     */
    private void initViews() {
        int brandColor = getBrandColor();
        for (android.graphics.drawable.Drawable drawable : mSendLocationTv.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                ColorFilterHelper.colorifyDrawable(drawable, brandColor);
            }
        }
        mSendLocationTv.setTextColor(brandColor);
        ColorFilterHelper.colorifyDrawable(mMarkerIv.getDrawable(), brandColor);
        ColorFilterHelper.colorifyDrawable(mLocationIconIv.getDrawable(), brandColor);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
        // Every time the camera comes to rest, its centre becomes the current location and
        // triggers an address lookup, in show mode as well as pick mode.
        mMap.setOnCameraIdleListener(() -> showCurrentLocation(mMap.getCameraPosition().target, false));
        initMapMode();
    }

    @Override
    public void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showRootView() {
        mRootView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showPermissionToast() {
        ShowToastHelperKt.showErrorToast(this, Integer.valueOf(R.string.PERMISSION_LOCATION));
    }

    /**
     * With animate true, the camera zooms to level 18 on the point, as in the initial show-mode
     * centring. With false, it recentres and keeps the zoom, as camera-idle events do. Every call
     * records the point and requests its address.
     */
    @Override
    public void showCurrentLocation(LatLng location, boolean animate) {
        mCurrentLocation = location;
        CameraUpdate cameraUpdate = animate ?
                CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM_LEVEL) : CameraUpdateFactory.newLatLng(location);
        mMap.animateCamera(cameraUpdate);
        mPresenter.getAddressFromCoordinates(location);
    }

    @Override
    public void showLocationError() {
        ShowToastHelperKt.showErrorToast(this, Integer.valueOf(R.string.CANNOT_FIND_LOCATION));
    }

    /**
     * When Utils.isEmpty reports the address as empty, the label is cleared instead of keeping the
     * previous address.
     */
    @Override
    public void onGetAddressSuccess(String address) {
        if (!Utils.isEmpty(address)) {
            mAddressTv.setText(address);
        } else {
            mAddressTv.setText("");
        }
    }

    @Override
    public boolean isPickLocation() {
        return mMode == PICK_LOCATION_MODE;
    }

    /**
     * Passes the request code and grant results to the presenter, which decides how to react.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @OnClick(R.id.back_btn)
    public void onBackClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Does nothing until a centre has been recorded. Otherwise it returns the centre coordinates
     * as RESULT_OK, together with whatever text the address label shows at that moment.
     */
    @OnClick(R.id.send_location_tv)
    public void onSendLocationClicked() {
        if (mCurrentLocation != null) {
            Intent data = new Intent();
            data.putExtra(LTD_PREF, mCurrentLocation.latitude);
            data.putExtra(LNG_PREF, mCurrentLocation.longitude);
            data.putExtra(ADDRESS_PREF, mAddressTv.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Called from onMapReady, so both branches can use mMap. Pick mode shows and tints the marker
     * and send button, then asks the presenter for the device location. Show mode hides them and
     * places the passed location.
     */
    private void initMapMode() {
        mMode = getIntent().getIntExtra(MODE_PREF, PICK_LOCATION_MODE);
        switch (mMode) {
            case PICK_LOCATION_MODE:
                showPickLocationViews(android.view.View.VISIBLE);
                initViews();
                mPresenter.attemptRequestLocation(this);
                break;
            case SHOW_LOCATION_MODE:
                showPickLocationViews(android.view.View.GONE);
                showLocation();
                break;
        }
    }

    /**
     * With a missing extra, the map stays at its default camera with no marker. For example, a
     * Location at (48.85, 2.35) gets a pin there and a zoom-18 animation to it.
     */
    private void showLocation() {
        Location location = (Location) getIntent().getSerializableExtra(LOCATION_PREF);
        if (location != null) {
            Coordinates coordinates = location.getCoordinates();
            LatLng latLng = new LatLng(coordinates.getLatitude(), coordinates.getLongitude());
            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapUtils.bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)));
            showCurrentLocation(latLng, true);
        }
    }

    private void showPickLocationViews(int visibility) {
        mMarkerIv.setVisibility(visibility);
        mSendLocationTv.setVisibility(visibility);
    }

    /**
     * Decodes the result built by onSendLocationClicked; a null Intent gives null. Missing
     * coordinate extras default to 0 and a missing address to null, so an empty Intent yields (0,
     * 0) with no address.
     */
    public static Location getLocation(Intent intent) {
        Location location = null;
        if (intent != null) {
            double ltd = intent.getDoubleExtra(LTD_PREF, 0);
            double lng = intent.getDoubleExtra(LNG_PREF, 0);
            String address = intent.getStringExtra(ADDRESS_PREF);
            Coordinates coordinates = new Coordinates(ltd, lng);
            location = new Location(address, coordinates);
        }
        return location;
    }
}
