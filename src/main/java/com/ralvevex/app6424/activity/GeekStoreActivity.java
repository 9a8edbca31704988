/*
 * Hosts the store screens in a single fragment container, starting by requesting storage and
 * location permissions through PermissionHelper. When they are granted, the wallpaper is blurred
 * into the background and GeekStoreFragment becomes the root screen; when they are denied, a
 * snackbar offers to ask again. Navigation to the QR scanner, search and nearby screens arrives as
 * EventBus events handled on the main thread. Each of these events swaps in a fragment on the back
 * stack through replaceFragment. The activity stays registered on the default bus from onCreate to
 * onDestroy, and every resume clears the stored app id and logs the user out.
 */
package com.ralvevex.app6424.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app6424.fragment.store.geekstore.GeekStoreFragment;
import com.ralvevex.app6424.fragment.store.nearby.NearbyAppsFragment;
import com.ralvevex.app6424.fragment.store.qrscanner.QRScanningFragment;
import com.ralvevex.app6424.fragment.store.searchapp.SearchAppFragment;
import com.ralvevex.app6424.model.eventbus.store.GoToNearbyEvent;
import com.ralvevex.app6424.model.eventbus.store.GoToQrClickedEvent;
import com.ralvevex.app6424.model.eventbus.store.GoToSearchEvent;
import com.ralvevex.app6424.util.BitmapUtils;
import com.ralvevex.app6424.util.ShowErrorSnackbarHelper;
import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GeekStoreActivity extends BaseActivity
        implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    /**
     * These are requested together at startup and again on each retry from the snackbar.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @BindView(R.id.background) ImageView mBackgroundView;
    @BindView(R.id.coordinator) CoordinatorLayout mRoot;

    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_store);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy, so events also reach this activity
        // while it sits in the background.
        EventBus.getDefault().register(this);

        Timber.d("onCreate");

        requestStartupPermissions();
    }

    private void requestStartupPermissions() {
        Timber.d("requestStartupPermissions");

        // A new helper is built on every request, retries included, so results go to the most
        // recent instance.
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, this, this);
        mPermissionHelper.attemptRequestPermissions(GeekStoreActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mPermissionHelper != null) {
            // The result goes to the helper created in requestStartupPermissions, which was given
            // this activity as both its granted and denied listener.
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");

        // Runs on every resume, including returns from other screens, so the stored store app id
        // and the logged-in session are cleared each time the activity comes back to the front.
        appIdStorage().removeGeekStoreAppId();
        LoggedUserSessionHelper.logOutUser(getAccountManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup stops a repeated event from stacking a second copy of a screen that is
        // already showing; a fragment with that tag that exists but is not visible is replaced by
        // the new instance.
        Fragment currentFragment = fragmentManager.findFragmentByTag(tag);
        if (currentFragment != null && currentFragment.isVisible()) {
            Timber.d("replaceFragment, skip " + tag + " is currently on the screen");
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations cover enter, exit, pop enter and pop exit, so back navigation fades
        // as well.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            // The root GeekStoreFragment is added without a back stack entry, so pressing back
            // from it leaves the activity instead of showing an empty container.
            transaction.addToBackStack(tag);
        }
        // Committing with state loss allowed lets the swap happen even after onSaveInstanceState,
        // at the cost that the change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToQrScanner(GoToQrClickedEvent event) {
        Timber.d("onQRScannerClicked");

        replaceFragment(QRScanningFragment.newInstance(), true, QRScanningFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToSearch(GoToSearchEvent event) {
        Timber.d("onSearchClicked");

        replaceFragment(SearchAppFragment.newInstance(), true, SearchAppFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToNearbyEvent(GoToNearbyEvent event) {
        Timber.d("onGoToNearbyEvent");

        replaceFragment(NearbyAppsFragment.newInstance(), true, NearbyAppsFragment.TAG);
    }

    @Override
    public void onPermissionGranted() {
        Timber.d("onPermissionGranted");

        // Reached only from the permission result; the current wallpaper bitmap is blurred into
        // the background view before the root fragment appears.
        Blurry.with(this).from(BitmapUtils.getWallpaperBitmap(this)).into(mBackgroundView);
        replaceFragment(GeekStoreFragment.newInstance(), false, GeekStoreFragment.TAG);
    }

    @Override
    public void onPermissionDenied() {
        Timber.d("onPermissionDenied");
        // The snackbar action re-runs the whole request, creating a fresh PermissionHelper.
        ShowErrorSnackbarHelper.showSnackbar(mRoot, null,
                "Please provide permissions to use this app",
                (v) -> requestStartupPermissions());
    }
}
