/*
 * Shows the launch screen while the presenter loads the app configuration, then moves on to the
 * menu or to a private login screen. onCreate reads the app id and splash images from the intent,
 * creates a SplashPresenter and asks it for the config. The presenter then drives the screen
 * through the SplashContract.View methods, and a pull to refresh asks again with the same app id.
 * The time of onResume is kept so the screen stays up at least one second before the next activity
 * opens. While the activity is started, a ShowBlockScreenEvent on the EventBus replaces this
 * screen with the block screen.
 */
package com.ralvevex.app6424.activity.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.UserLocationService;
import com.ralvevex.app6424.activity.BlockScreenActivity;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * The minimum time the splash stays visible, measured from onResume.
     */
    private final static int SPLASH_DURATION_MIN_MS = 1000;

    /**
     * Intent extra keys, written by start and read back in initAppId and initSplash.
     */
    private final static String APP_ID_EXTRA = "APP_ID_EXTRA";
    private final static String LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA";
    private final static String SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA";

    /**
     * Starts with no extras, so the fallback app id and the bundled splash image are used.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null or empty splashName falls back to logoName, and an empty logoName falls back to the
     * bundled image.
     */
    public static void start(Context context, int appId, String splashName, String logoName) {
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(APP_ID_EXTRA, appId);
        intent.putExtra(SPLASH_NAME_EXTRA, splashName);
        intent.putExtra(LOGO_NAME_EXTRA, logoName);
        context.startActivity(intent);
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Bound from the progressBar id in the Google Play services R class, not the app's own R.
     */
    @BindView(com.google.android.gms.R.id.progressBar)
    CircularProgressView mProgressView;

    @BindView(R.id.splash_pic)
    ImageView mSplashPic;
    @BindView(R.id.logo_pic)
    ImageView mLogoPic;

    private SplashContract.Presenter mPresenter;

    private int mAppId;

    /**
     * Wall-clock time of the last onResume. startMenuActivity and startPrivateLoginActivity
     * subtract it from the current time.
     */
    private long mViewShownTime;

    /**
     * Created on the thread that builds the activity, so delayed navigation runs on the main
     * thread. Its queue is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 19 the activity finishes and the process is killed.
        if (Build.VERSION.SDK_INT < 19) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        Timber.d("onCreate");
        Intent intent = getIntent();
        // The app id must be set before the presenter requests the config below.
        initAppId(intent);
        initSplash(intent);

        mPresenter = new SplashPresenter(this);
        mPresenter.attemptRequestAppConfig(this, mAppId);

        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initAppId(Intent intent) {
        // -1 marks a missing extra.
        int intentAppId = intent.getIntExtra(APP_ID_EXTRA, -1);
        boolean appIdFromIntentExists = intentAppId != -1;

        // Falls back to this app's own id when none was passed
        mAppId = appIdFromIntentExists ? intentAppId : 6424;
        // Only an id that came from the intent is stored, never the fallback.
        if (appIdFromIntentExists) appIdStorage().storeGeekStoreAppId(intentAppId);
    }

    private void initSplash(Intent intent) {
        String logoName = intent.getStringExtra(LOGO_NAME_EXTRA);
        String splashName = intent.getStringExtra(SPLASH_NAME_EXTRA);
        // A named splash image fills the splash view first. Failing that, a named logo is loaded
        // into the logo view, which is made visible only in this case. Otherwise the bundled
        // splash drawable is used.
        if (!Utils.isEmpty(splashName)) {
            getImageDownloader().downloadArtyGeekImage(splashName,
                    R.drawable.image_placeholder_transparent, mSplashPic);
        } else if (!Utils.isEmpty(logoName)) {
            mLogoPic.setVisibility(View.VISIBLE);
            getImageDownloader().downloadArtyGeekImage(logoName,
                    R.drawable.image_placeholder_transparent, mLogoPic);
        } else {
            mSplashPic.setImageResource(R.drawable.splash);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("onStart");
        // Registered from onStart to onStop, so block-screen events arrive only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        mViewShownTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Stops the refresh spinner and clears its animation each time the screen pauses.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("onRequestPermissionsResult");
        // Only the request code and grant results are passed to the presenter.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Dropping pending callbacks stops a delayed start from opening the next activity after
        // this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        Timber.d("onRefresh");
        // Repeats the config request with the id chosen in initAppId.
        mPresenter.attemptRequestAppConfig(this, mAppId);
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent showBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived");
        // Finishing takes the splash off the back stack before the block screen opens.
        finish();
        BlockScreenActivity.start(this);
    }

    @Override
    public void showProgress(int color) {
        Timber.d("showProgress");
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.setColor(color);
    }

    @Override
    public void showToastMessage(String message) {
        Timber.d("showToastMessage, " + message);
        ShowToastHelperKt.showToast(this, message, ToastType.SIMPLE);
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageStringId, String message) {
        Timber.d("showErrorMessage");
        ShowToastHelperKt.showErrorToast(this, messageStringId, message);
    }

    @Override
    public void cancelRefreshing() {
        Timber.d("cancelRefreshing");
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void closeView() {
        Timber.d("closeView");
        finish();
    }

    @Override
    public void updateColors(MenuConfig menuConfig) {
        // Colors come from getBrandColor in the base activity; the passed config is not read here.
        mRefreshLayout.setColorSchemeColors(getBrandColor());
    }

    @Override
    public void startUserLocationService() {
        Timber.d("startUserLocationService");
        Intent intent = new Intent(this, UserLocationService.class);
        startService(intent);
    }

    @Override
    public void startMenuActivity() {
        Timber.d("startMenuActivity");
        // Waits out the rest of the minimum: if the splash has shown for 300ms, the start is
        // posted with a 700ms delay, and at 1000ms or more it starts at once. In both cases the
        // splash finishes after starting MenuActivity.
        final long splashShowTime = System.currentTimeMillis() - mViewShownTime;
        if (splashShowTime < SPLASH_DURATION_MIN_MS) {
            mHandler.postDelayed(() -> {
                MenuActivity.start(SplashActivity.this);
                finish();
            }, SPLASH_DURATION_MIN_MS - splashShowTime);
        } else {
            MenuActivity.start(SplashActivity.this);
            finish();
        }
    }

    @Override
    public void startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity");
        // Uses the same minimum-duration rule as startMenuActivity, with the private login
        // template choosing which activity to start.
        final long splashShowTime = System.currentTimeMillis() - mViewShownTime;
        if (splashShowTime < SPLASH_DURATION_MIN_MS) {
            mHandler.postDelayed(() -> {
                getPrivateLoginTemplate().startPrivateLoginActivity(SplashActivity.this);
                finish();
            }, SPLASH_DURATION_MIN_MS - splashShowTime);
        } else {
            getPrivateLoginTemplate().startPrivateLoginActivity(this);
            finish();
        }
    }

}
