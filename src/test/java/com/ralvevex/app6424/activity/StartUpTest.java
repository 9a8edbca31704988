package com.ralvevex.app6424.activity;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.activity.privateapp.BasePrivateLoginActivity;
import com.ralvevex.app6424.activity.splash.SplashActivity;
import com.ralvevex.app6424.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up through the app's own launchers against the stand-in server: the menu's first section, the splash
 * pulled to retry a config it could not use, the store, the private-app gate and the block screen of an
 * app whose trial has run out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartUpTest extends JobsTest {

    @Test
    public void launcherOpensTheMenuWithItsFirstSectionFromTheServer() {
        launch();
        // The first menu item is the news feed; its pinned post comes from the server's data.
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.visibleTexts().contains("Fresh coffee from 8 am, every day."), WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.describe().contains("NewsFeedFragment"));
    }

    @Test
    public void pullToRefreshOnTheSplashRequestsTheConfigAgain() throws Exception {
        JsonObject menu = sServer.state().app(6424).data("menu");
        JsonArray items = menu.getAsJsonArray("navigationItems");
        menu.add("navigationItems", new JsonArray());
        try {
            mDriver.launch(false);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> ShadowToast.getLatestToast() != null, WAIT_MS));
            assertTrue(mDriver.describe(), mDriver.current() instanceof SplashActivity);
        } finally {
            menu.add("navigationItems", items);
        }
        mDriver.pullDown(mDriver.view(R.id.swipe_refresh));
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
    }

    @Test
    public void storeLauncherShowsTheStoresApps() {
        mDriver.launch(true);
        mDriver.waitForActivity(GeekStoreActivity.class, WAIT_MS);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("RalveVex Cafe"), WAIT_MS));
    }

    @Test
    public void privateAppSendsAGuestToItsPrivateLogin() {
        ServerState.Tenant app = sServer.state().app(6424);
        app.data("config").addProperty("isPrivate", true);
        app.data("config").getAsJsonObject("style").addProperty("login", 1001);
        try {
            mDriver.launch(false);
            mDriver.waitForActivity(BasePrivateLoginActivity.class, WAIT_MS);
        } finally {
            app.data("config").addProperty("isPrivate", false);
            app.data("config").getAsJsonObject("style").addProperty("login", 1);
        }
    }

    @Test
    public void appWhoseTrialHasRunOutShowsTheBlockScreen() {
        // The store relaunches the client as the app picked; app 7001 was created long ago and never paid.
        SplashActivity.start(mDriver.launch(true), 7001, null, null);
        mDriver.waitForActivity(BlockScreenActivity.class, WAIT_MS);
    }
}
