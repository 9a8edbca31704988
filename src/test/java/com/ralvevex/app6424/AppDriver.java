package com.ralvevex.app6424;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app6424.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the start and the tests do: the stand-in server in-process, the settings pointed at it, the
 * launcher activity from the manifest, and each activity the app starts after it, with the main looper driven
 * while the app's background calls run.
 */
public final class AppDriver {

    private final BackendServer mServer;
    private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<>();
    private Activity mCurrent;
    private ShadowActivity.PermissionsRequest mAnswered;

    private AppDriver(BackendServer server) {
        mServer = server;
        // Frames run only as the driver moves the clock on, so a spinner that never stops can't hold the looper.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Starts a fresh stand-in server and points the app's settings at it. The app reads the settings when its
     * Application starts, so this runs before it does (in a test class's @BeforeClass).
     */
    public static BackendServer startServer() throws IOException {
        BackendServer server = BackendServer.start();
        server.applySettings();
        return server;
    }

    /** Runs the app against the given stand-in server, or against the one the settings name when null. */
    public static AppDriver on(BackendServer server) {
        return new AppDriver(server);
    }

    public BackendServer server() {
        return mServer;
    }

    /** Launches the manifest's MAIN/LAUNCHER activity: the first one, or the store's when asked. */
    public Activity launch(boolean store) {
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(query, 0);
        ResolveInfo launcher = null;
        for (ResolveInfo info : launchers) {
            if (info.activityInfo.name.endsWith("StoreActivity") == store) {
                launcher = info;
            }
        }
        Intent intent = new Intent(query).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return show(intent);
    }

    /** Starts the activity the intent names, as the system would, and makes it the current screen. */
    @SuppressWarnings("unchecked")
    public Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (mCurrent != null && !mCurrent.isFinishing()) {
                mControllers.get(mControllers.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            mControllers.add(controller);
            mCurrent = controller.get();
            idle();
            return mCurrent;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return mCurrent;
    }

    /** Drives the main looper until the condition holds, following each activity the app starts. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (System.nanoTime() < end) {
            idle();
            if (mCurrent != null) {
                grantRequestedPermissions();
            }
            followStartedActivity();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until an activity of the given class is the current screen. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForActivity(Class<T> type, long timeoutMs) {
        if (!waitFor(() -> type.isInstance(mCurrent), timeoutMs)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + describe());
        }
        return (T) mCurrent;
    }

    /** Runs what is due on the main looper, moving its clock on a little, as time passes on a device. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Answers the permission request of the current screen as a user who allows it. */
    private void grantRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(mCurrent).getLastRequestedPermission();
        if (request != null && request != mAnswered) {
            mAnswered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            mCurrent.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private void followStartedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            show(next);
        }
    }

    /** A line of what is on screen: the activity, its visible fragments and texts. */
    public String describe() {
        if (mCurrent == null) {
            return "(nothing)";
        }
        StringBuilder line = new StringBuilder(mCurrent.getClass().getSimpleName());
        if (mCurrent instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) mCurrent).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    line.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        line.append(": ").append(String.join(" | ", visibleTexts()));
        return line.toString();
    }

    /** The texts of the current screen's shown text views, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (mCurrent != null) {
            collectTexts(mCurrent.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = mCurrent.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Closes the activities. */
    public void close() {
        for (ActivityController<? extends Activity> controller : mControllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }
}
