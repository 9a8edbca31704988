/*
 * Robolectric tests drive the app's shell through mDriver against the sServer inherited from
 * JobsTest: opening drawer sections, the chat item's unread count, the splash's location report,
 * and the block screen of a stopped app. Each test launches first, acts through the driver, then
 * polls with waitFor for up to WAIT_MS. The stopped-app test changes app 6424's server state and
 * restores it in a finally block, so later tests see it as before.
 */
package com.ralvevex.app6424.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.UserLocationService;
import com.ralvevex.app6424.fragment.chat.SupportMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Shell jobs of the menu, its drawer and the splash against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellJobsTest extends JobsTest {

    @Test
    public void appStoppedWhileInTheMenuShowsTheBlockScreen() {
        launch();
        // The stop flag is set only after launch, so the menu is already showing and the next
        // section opened must lead to the block screen.
        sServer.state().app(6424).setStopped(true);
        try {
            mDriver.openSection("About us");
            mDriver.waitForActivity(BlockScreenActivity.class, WAIT_MS);
        } finally {
            // Clearing the flag in finally keeps a failed wait from leaving app 6424 stopped for
            // later tests.
            sServer.state().app(6424).setStopped(false);
        }
    }

    @Test
    public void drawerOpensEachSectionsScreen() {
        launch();
        // Each pair is a drawer label and the fragment class name expected in describe(). The loop
        // opens them in turn without going back, so each section is reached from the previous
        // one's screen.
        String[][] sections = {{"Gallery", "GalleryAlbumsFragment"}, {"Booking", "BookingCategoryFragment"},
                {"Settings", "MySettingsFragment"}, {"News", "NewsFeedFragment"}};
        for (String[] section : sections) {
            mDriver.openSection(section[0]);
            // The message carries the section label and the current describe() dump, so a failure
            // names the section that did not appear.
            assertTrue(section[0] + ": " + mDriver.describe(),
                    mDriver.waitFor(() -> mDriver.describe().contains(section[1]), WAIT_MS));
        }
    }

    @Test
    public void unreadChatMessageShowsACountOnTheChatItem() throws Exception {
        mDriver.runServices();
        launch();
        signIn();
        waitForChatConnection();
        // The message goes out only after waitForChatConnection returns, so it reaches a client
        // that is already signed in and connected.
        SupportMember.signIn(sServer).send(5, "We saved you a croissant.");
        mDriver.openDrawer();
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> {
            View badge = chatRow().findViewById(R.id.notification_badge_view);
            // The badge must exist and be shown, but the "1" is looked for among all visible
            // texts, not only inside the badge.
            return badge != null && badge.isShown() && mDriver.visibleTexts().contains("1");
        }, WAIT_MS));
    }

    /**
     * Climbs from the "Chat" text through its parents until one holds a notification_badge_view;
     * that ancestor is taken as the row. It expects the text on screen and a badge above it, and
     * ends in an exception rather than returning null when either is missing.
     */
    private View chatRow() {
        View view = mDriver.findText("Chat");
        while (view.findViewById(R.id.notification_badge_view) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void splashReportsTheDeviceLocation() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled on the shadow LocationManager before launch, so it is
        // already enabled when the splash starts.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        mDriver.runServices();
        launch();
        boolean started = false;
        // The |= keeps started true once any started service's component class name equals
        // UserLocationService's.
        for (Intent intent : mDriver.startedServices()) {
            started |= UserLocationService.class.getName().equals(intent.getComponent().getClassName());
        }
        // On failure the message lists every started service.
        assertTrue(String.valueOf(mDriver.startedServices()), started);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.77);
        here.setLongitude(35.23);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> {
            for (JsonObject device : sServer.state().devices().values()) {
                // The location element is compared as serialized text, so the check passes whether
                // the latitude is stored as a number or a string, as long as "31.77" appears in
                // it.
                if (device.has("location") && device.get("location").toString().contains("31.77")) {
                    return true;
                }
            }
            return false;
        }, WAIT_MS));
    }
}
