package com.ralvevex.app6424;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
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
import org.robolectric.android.controller.ServiceController;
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
    private final List<Intent> mOutside = new ArrayList<>();
    private final java.util.Map<String, ServiceController<? extends Service>> mServices = new java.util.HashMap<>();
    private final List<Intent> mStartedServices = new ArrayList<>();
    private boolean mRunServices;
    /** The activity that asked to be relaunched by its own recreate(), until the driver relaunches it. */
    private static Activity sRecreating;

    private AppDriver(BackendServer server) {
        mServer = server;
        // Frames run only as the driver moves the clock on, so a spinner that never stops can't hold the looper.
        ShadowChoreographer.setPaused(true);
        // View animations run as the views are drawn, as on a device, so that a view's own start and end callbacks
        // (a pulled spinner's refresh) come; the host would otherwise step them on its own and skip those callbacks.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        // A device has an ANDROID_ID, which the app sends as its device identifier; the host leaves it unset.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1e0c0ffee0d00d");
        Robolectric.setupContentProvider(MediaScan.class, android.provider.MediaStore.AUTHORITY);
    }

    /**
     * The part of a device's media provider that the framework asks when an app of an older target hands a file Uri
     * to another app (a camera's output in a picker): it scans the file and answers the file's content Uri. The host
     * has no media provider.
     */
    public static final class MediaScan extends android.content.ContentProvider {
        private final java.util.Map<String, Integer> mIds = new java.util.HashMap<>();

        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            Integer id = mIds.computeIfAbsent(path, scanned -> mIds.size() + 1);
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/file/" + id));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
                          String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The host's activity, but an activity's own recreate() asks the driver for the relaunch that the system does on
     * a device (the host's own recreation waits for a first frame, which the driver's paused frames never give). It is
     * named in robolectric.properties.
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class Recreation extends ShadowActivity {
        @org.robolectric.annotation.Implementation
        protected void recreate() {
            sRecreating = realActivity;
        }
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
            if (mCurrent != null && !mCurrent.isFinishing()) {
                drawFrames(1);
            }
            if (mCurrent != null) {
                grantRequestedPermissions();
            }
            relaunchRecreated();
            followStartedActivity();
            returnFromFinishedActivity();
            if (mRunServices) {
                runStartedServices();
            }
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

    /** Recreates the current activity, as a rotation does, and waits until its new instance shows. */
    public void recreate(long timeoutMs) {
        Activity before = mCurrent;
        before.recreate();
        if (!waitFor(() -> mCurrent != before, timeoutMs)) {
            throw new AssertionError("not recreated: " + describe());
        }
    }

    /** Answers the permission request of the current screen as a user who allows it. */
    private void grantRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(mCurrent).getLastRequestedPermission();
        if (request != null && request != mAnswered) {
            mAnswered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            // As the system's answer does, this ends the activity's pending request, so it may ask again later.
            org.robolectric.util.ReflectionHelpers.setField(mCurrent, "mHasCurrentPermissionsRequest", false);
            mCurrent.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private void followStartedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            show(next);
        } else if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            mOutside.add(next);
        }
    }

    /**
     * Relaunches the current activity when it asked for it by its own recreate(), as the system does: it is paused,
     * stopped, saves its state, hands on what it retains and is destroyed while changing configurations; a new
     * instance of its class is created from that state and shown in its place.
     */
    private void relaunchRecreated() {
        if (mCurrent == null || sRecreating != mCurrent) {
            return;
        }
        sRecreating = null;
        Activity old = mCurrent;
        ActivityController<? extends Activity> controller = mControllers.get(mControllers.size() - 1);
        android.os.Bundle state = new android.os.Bundle();
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, old, "mChangingConfigurations", true);
        controller.pause().stop().saveInstanceState(state);
        Object retained = org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, old,
                "retainNonConfigurationInstances");
        controller.destroy();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(old.getClass(), old.getIntent());
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, next.get(), "mLastNonConfigurationInstances",
                retained);
        next.setup(state);
        mControllers.set(mControllers.size() - 1, next);
        mCurrent = next.get();
        idle();
    }

    /**
     * When the current activity has finished, shows the one beneath it again, as the system would: restarted, given
     * the finished one's result when it was started for one, then resumed.
     */
    private void returnFromFinishedActivity() {
        if (mCurrent == null || !mCurrent.isFinishing() || mControllers.size() < 2
                || mControllers.get(mControllers.size() - 2).get().isFinishing()) {
            return;
        }
        Activity finished = mCurrent;
        mControllers.remove(mControllers.size() - 1).pause().stop().destroy();
        ActivityController<? extends Activity> back = mControllers.get(mControllers.size() - 1);
        mCurrent = back.get();
        back.restart();
        try {
            shadowOf(mCurrent).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without asking for a result
        }
        back.resume();
        idle();
    }

    /**
     * The intents the app started that name no activity (share sheets, browser, store, pickers, ...), oldest first;
     * permission requests aside, which the driver answers.
     */
    public List<Intent> startedOutside() {
        return mOutside;
    }

    /** Answers the picker the app opened last (an activity of another app) with the chosen file, as a user picks it. */
    public void answerPicker(android.net.Uri chosen) {
        if (!waitFor(() -> !mOutside.isEmpty(), 20000)) {
            throw new AssertionError("no picker opened on " + describe());
        }
        shadowOf(mCurrent).receiveResult(mOutside.get(mOutside.size() - 1), Activity.RESULT_OK,
                new Intent().setData(chosen));
        waitFor(() -> false, 300);
    }

    /**
     * From now on runs each service the app starts, as the system would: created once, each start delivered to
     * it, created anew after it stopped itself. Without this, started services are only recorded by the host.
     */
    public void runServices() {
        mRunServices = true;
    }

    /** The running instance of the app's service of the given class, or null (see runServices). */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = mServices.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    /** The service intents the app has started while services run (see runServices). */
    public List<Intent> startedServices() {
        return mStartedServices;
    }

    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            mStartedServices.add(next);
            if (next.getComponent() == null) {
                continue;
            }
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> controller = mServices.get(name);
            if (controller == null || shadowOf(controller.get()).isStoppedBySelf()) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                mServices.put(name, controller);
            }
            controller.withIntent(next).startCommand(0, mStartedServices.size());
        }
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable parent), as a user would. */
    public void click(String text) {
        View view = findText(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
        tap(view);
    }

    /** Taps the shown view with the given id on the current screen. */
    public void click(int id) {
        tap(view(id));
    }

    /** Taps the given shown view (or its nearest clickable parent), as a user would. */
    public void click(View view) {
        tap(view);
    }

    /** The item of a shown list (the list's child) that shows the text, scrolled into view. */
    public View listItem(String text) {
        View view = scrollTo(text);
        if (view == null) {
            throw new AssertionError("no " + text + " on " + describe());
        }
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Scrolls the shown lists of the current screen down, step by step, until a view with the text is shown; returns
     * it, or null when the lists end first.
     */
    public View scrollTo(String text) {
        for (int step = 0; step < 60 && findText(text) == null; step++) {
            View list = findOnTop(v -> v instanceof android.support.v7.widget.RecyclerView && v.canScrollVertically(1));
            if (list == null) {
                break;
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 3));
            waitFor(() -> false, 100);
        }
        return findText(text);
    }

    /** Drags a finger down the view from its top to its middle, then lifts it, as a user pulls to refresh. */
    public void pullDown(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : step == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float y = Math.min(step, 10) * view.getHeight() / 20f;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + step * 16L, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        waitFor(() -> false, 400);
    }

    /** Types the text into the shown field with the given id. */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle();
    }

    /** Opens a section of the menu by the name the server gives its drawer item. */
    public void openSection(String name) {
        openDrawer();
        waitFor(() -> findText(name) != null, 5000);
        View item = find(mCurrent.getWindow().getDecorView(), false,
                v -> v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()).trim()));
        if (item == null) {
            throw new AssertionError("no drawer item " + name + " on " + describe());
        }
        tap(item);
    }

    /**
     * Signs in as the stand-in server's user through the app's own screens: the profile of a guest (the drawer's
     * header in Substance, its item in Blueberry) opens the account screen, its sign-in form takes the e-mail and
     * password.
     */
    public void signIn(String email, String password) {
        openDrawer();
        waitFor(() -> findId(com.ralvevex.app6424.R.id.user_profile) != null, 3000);
        if (findId(com.ralvevex.app6424.R.id.user_profile) != null) {
            click(com.ralvevex.app6424.R.id.user_profile);
        } else {
            openSection("My profile");
        }
        signInOnAccountScreen(email, password);
    }

    /**
     * Signs in on the account screen that shows: from its sign-up form it goes to the sign-in form, which takes the
     * e-mail and password.
     */
    public void signInOnAccountScreen(String email, String password) {
        waitFor(() -> findText("Sign in") != null || findId(com.ralvevex.app6424.R.id.email_edit) != null, 20000);
        if (findText("Sign in") != null && findId(com.ralvevex.app6424.R.id.forgot_password_tv) == null) {
            click("Sign in");
        }
        waitFor(() -> findId(com.ralvevex.app6424.R.id.forgot_password_tv) != null, 20000);
        View form = findId(com.ralvevex.app6424.R.id.sign_in_root_layout);
        if (form == null) {
            throw new AssertionError("no sign-in form on " + describe());
        }
        ((TextView) form.findViewById(com.ralvevex.app6424.R.id.email_edit)).setText(email);
        ((TextView) form.findViewById(com.ralvevex.app6424.R.id.password_edit)).setText(password);
        idle();
        View button = form.findViewById(com.ralvevex.app6424.R.id.loginBtn);
        tap(button != null ? button : form.findViewById(com.ralvevex.app6424.R.id.login_btn));
    }

    /** Taps the toolbar's navigation button, which opens the drawer on the menu's screens. */
    public void openDrawer() {
        View drawer = find(mCurrent.getWindow().getDecorView(), v -> v instanceof android.support.v4.widget.DrawerLayout
                || v instanceof com.yarolegovich.slidingrootnav.SlidingRootNavLayout);
        if (drawer instanceof android.support.v4.widget.DrawerLayout
                ? ((android.support.v4.widget.DrawerLayout) drawer).isDrawerOpen(android.view.Gravity.START)
                : drawer != null && ((com.yarolegovich.slidingrootnav.SlidingRootNavLayout) drawer).isMenuOpened()) {
            return;
        }
        View toolbar = find(mCurrent.getWindow().getDecorView(), v -> v instanceof android.support.v7.widget.Toolbar);
        if (toolbar != null) {
            View button = find(toolbar, v -> v instanceof android.widget.ImageButton && v.getParent() == toolbar);
            if (button != null) {
                tap(button);
                waitFor(() -> false, 600);
            }
        }
    }

    /**
     * Draws the screen frame by frame while the clock moves on: views that slide by scrolling (a drawer, a pager)
     * only move when they are drawn, which the host doesn't do by itself.
     */
    public void drawFrames(int frames) {
        View screen = mCurrent.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < frames; i++) {
            for (View root : roots()) {
                draw(root, canvas);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        bitmap.recycle();
    }

    /**
     * Draws the view tree at the clock's time, as a device's frame does: view animations (a fragment's fade, a
     * spinner's slide) take their progress from the drawing time that the frame sets, which the host's window,
     * having no surface to draw on, never moves on.
     */
    private static void draw(View root, Canvas canvas) {
        Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
        root.draw(canvas);
    }

    /** The shown view with the given id, or an assertion error naming the screen. */
    public View view(int id) {
        View view = findId(id);
        if (view == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(id) + " on " + describe());
        }
        return view;
    }

    /** The shown view with the given id on the current screen, or null. */
    public View findId(int id) {
        return mCurrent == null ? null : findOnTop(v -> v.getId() == id);
    }

    /** The windows the user sees, the top one first: a shown dialog's, then the current screen's. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.app.Dialog dialog = shownDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(mCurrent.getWindow().getDecorView());
        return roots;
    }

    /** The text of the toast shown last, or "" when none (or one without a text view) was shown. */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null || !(toast.getView() instanceof TextView) ? ""
                : String.valueOf(((TextView) toast.getView()).getText());
    }

    /** The dialog shown last, while it is still shown; else null. */
    public static android.app.Dialog shownDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View findOnTop(java.util.function.Predicate<View> test) {
        for (View root : roots()) {
            View found = find(root, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view whose text is the given one, or null. */
    public View findText(String text) {
        return mCurrent == null ? null : findOnTop(showsText(text));
    }

    /** Whether a view is a text view whose text is the given one. */
    public static java.util.function.Predicate<View> showsText(String text) {
        return v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim());
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        return find(view, true, test);
    }

    /** The first view of the tree (only shown ones when asked) that passes the test, or null. */
    public static View find(View view, boolean shownOnly, java.util.function.Predicate<View> test) {
        if (shownOnly && !view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), shownOnly, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        waitFor(() -> false, 400);
    }

    /** The current screen's view tree, one view a line (class, id, shown, size, text), for finding one's way. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        dump(mCurrent.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        out.append(view.isShown() ? " shown " : " hidden ").append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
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
            for (View root : roots()) {
                collectTexts(root, texts);
            }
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
        draw(root, new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Closes the activities and the services the driver runs. The chat connection is ended first, as signing out
     * ends it, so that it posts no notifications into the tests after this one.
     */
    public void close() {
        if (mRunServices) {
            com.ralvevex.app6424.service.ChatService.disconnect(RuntimeEnvironment.getApplication());
            runStartedServices();
        }
        for (ServiceController<? extends Service> controller : mServices.values()) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
                // already stopped
            }
        }
        for (ActivityController<? extends Activity> controller : mControllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }
}
