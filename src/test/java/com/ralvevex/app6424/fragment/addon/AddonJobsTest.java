/*
 * Drives the add-on page opened as the "Our menu" section and checks what it shows, what the
 * server records and which intent leaves the app. The checks cover its tabs and section texts,
 * emailing the ticked sections, and a section button opening its link. setUp launches the app,
 * opens the section and waits for "Espresso", so every test starts on a loaded page.
 */
package com.ralvevex.app6424.fragment.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Add-on page jobs on the server's "Our menu" page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddonJobsTest extends JobsTest {

    @Before
    public void setUp() {
        launch();
        mDriver.openSection("Our menu");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Espresso") != null, WAIT_MS));
    }

    @Test
    public void pageShowsItsTabsAndTheirSections() {
        List<String> texts = mDriver.visibleTexts();
        assertTrue(mDriver.describe(), texts.contains("Drinks") && texts.contains("Visit us"));
        assertTrue(mDriver.describe(), texts.contains("Single or double, from our own roast.")
                && texts.contains("Cappuccino"));
        mDriver.click("Visit us");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Free parking behind the building after 6 pm.") != null, WAIT_MS));
    }

    @Test
    public void emailTheTickedSections() {
        mDriver.click("Send by email");
        mDriver.type(R.id.share_email_et, "guest@mail.example");
        mDriver.click(R.id.share_page_view);
        // The test keeps one reference to the server's list of sent page emails and polls it, so
        // the wait relies on later stores showing up in that same list; the newest entry is the
        // one this tap produced.
        List<JsonObject> emails = sServer.state().app(6424).list("pageEmails");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !emails.isEmpty(), WAIT_MS));
        JsonObject sent = emails.get(emails.size() - 1);
        assertEquals("guest@mail.example", sent.get("userEmail").getAsString());
        // The test ticks nothing, so the titles array must hold only the page's pre-ticked
        // section; the comparison is on the JSON text, so quoting and order must match exactly.
        assertEquals("[\"Espresso\"]", sent.get("titles").toString());
        // The emptied address field is the app's sign that sending finished, checked after the
        // server already holds the email.
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> ((TextView) mDriver.view(R.id.share_email_et)).getText().length() == 0, WAIT_MS));
    }

    @Test
    public void sectionButtonOpensItsLink() {
        mDriver.click("Order");
        // startedOutside() collects intents aimed outside the app; the list is read anew on each
        // poll and again after the wait, since it may still grow, and its newest entry must be a
        // VIEW intent.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> Intent.ACTION_VIEW.equals(
                mDriver.startedOutside().get(mDriver.startedOutside().size() - 1).getAction()), WAIT_MS));
        Intent open = mDriver.startedOutside().get(mDriver.startedOutside().size() - 1);
        assertEquals("https://ralvevex.example/order/espresso", open.getDataString());
    }
}
