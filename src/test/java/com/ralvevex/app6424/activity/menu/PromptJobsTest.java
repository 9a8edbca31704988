/*
 * Robolectric tests of the app's prompts: a server popup added to app 6424's appPopups config, the
 * share prompt after seeded in-app time, and the rate prompt after a seeded count of completed
 * actions. Default shared preferences are written before launch() so the app reads them from its
 * first start, and the popup is removed from the config in finally. lastOutside waits until the
 * driver has recorded an intent started outside the app and returns the newest one.
 * declinedPromptsWaitLonger checks what declining each prompt writes back to the same preferences.
 */
package com.ralvevex.app6424.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** The app's prompts: server popups, share-the-app and rate-the-app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromptJobsTest extends JobsTest {

    @Test
    public void serverPopupOfTheShopShowsWhenTheShopOpensAndOpensItsLink() {
        // The popup is added to the config object held by the server state and taken out again in
        // finally, so later tests do not see it.
        JsonObject config = sServer.state().app(6424).data("config");
        JsonArray popups = config.getAsJsonArray("appPopups");
        JsonObject popup = new JsonObject();
        popup.addProperty("popupId", 1);
        popup.addProperty("title", "Happy hour");
        popup.addProperty("description", "Two coffees for the price of one");
        popup.addProperty("buttonTitle", "See the offer");
        popup.addProperty("url", "https://ralvevex.example/offer");
        popup.addProperty("trigger", "2");
        popup.addProperty("delay", 2.0);
        popups.add(popup);
        try {
            launch();
            // well past the popup's delay on the news feed, the first section
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(mDriver.describe(), mDriver.findText("Happy hour"));
            mDriver.openSection("Shop");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Happy hour") != null, WAIT_MS));
            assertNotNull(mDriver.describe(), mDriver.findText("Two coffees for the price of one"));
            mDriver.click("See the offer");
            Intent open = lastOutside();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            // The popup's button opens its url as an ACTION_VIEW intent, so the intent's data is
            // that same string.
            assertEquals("https://ralvevex.example/offer", String.valueOf(open.getData()));
        } finally {
            popups.remove(popup);
        }
    }

    @Test
    public void shareTheAppPromptAfterTenMinutesInTheApp() {
        // Ten minutes spent in the app in earlier sessions.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("TILL_SHARE_DURATION_PREF", 10 * 60 * 1000).apply();
        // The seeded value is 10 * 60 * 1000 = 600,000 ms of earlier time in the app.
        launch();
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Share this app with your friends?") != null, WAIT_MS));
        mDriver.click("Share");
        Intent chooser = lastOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT, and the shared text is the
        // app's link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://ralvevex.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping Share also records IS_SHARED_PREF as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("IS_SHARED_PREF", false));
    }

    @Test
    public void ratePromptAfterTheThirdPostOpensTheStore() {
        // Two completed actions (posts, purchases, bookings) before this one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("TILL_RATE_COUNTER_PREF", 2).apply();
        launch();
        // The seeded count of 2 plus this post makes the third completed action.
        signInAndPostUntilTheRatePrompt("Third visit this week");
        mDriver.click("Rate");
        Intent store = lastOutside();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store is opened through a market: URI built from this app's own package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                String.valueOf(store.getData()));
    }

    @Test
    public void declinedPromptsWaitLonger() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Both counters are seeded in one edit, so the share prompt shows on launch and the rate
        // prompt after one post.
        prefs.edit().putLong("TILL_SHARE_DURATION_PREF", 10 * 60 * 1000).putInt("TILL_RATE_COUNTER_PREF", 2).apply();
        launch();
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Share this app with your friends?") != null, WAIT_MS));
        mDriver.click("Not now");
        // The share prompt now waits twice as long, and the rate prompt's count starts again.
        assertEquals(20 * 60 * 1000, prefs.getLong("SHARE_TIME_THRESHOLD_PREF", 0));
        signInAndPostUntilTheRatePrompt("Back again");
        mDriver.click("Not now");
        assertEquals(0, prefs.getInt("TILL_RATE_COUNTER_PREF", 0));
        // Declining both prompts must not have started any intent outside the app.
        assertTrue(mDriver.startedOutside().toString(), mDriver.startedOutside().isEmpty());
    }

    /** Signs in and posts the text on the feed, the third completed action, after which the rate prompt shows. */
    private void signInAndPostUntilTheRatePrompt(String text) {
        signIn();
        mDriver.openSection("News");
        mDriver.waitFor(() -> mDriver.findText("New post") != null, WAIT_MS);
        mDriver.click("New post");
        // Waits for the send button before typing, so the comment field belongs to the new-post
        // screen.
        mDriver.waitFor(() -> mDriver.findId(R.id.sendImage) != null, WAIT_MS);
        mDriver.type(R.id.commentText, text);
        mDriver.click(R.id.sendImage);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Do you like this app? Please rate it.") != null, WAIT_MS));
    }

    private Intent lastOutside() {
        // The waitFor lambda rechecks this one list object, so it sees later intents only if
        // startedOutside returns a list the driver keeps adding to.
        List<Intent> started = mDriver.startedOutside();
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !started.isEmpty(), WAIT_MS));
        // The last element is the most recently started intent.
        return started.get(started.size() - 1);
    }
}
