/*
 * Robolectric tests of the About us section, each reaching it through openAbout, which launches,
 * opens the section and waits for the business e-mail text. started scans every intent recorded
 * outside the app for one with a given action, so the tests can check calls, mail, the share
 * chooser and taps that must start nothing. Tests that change app 6424's config or details on
 * sServer restore them in finally so later tests see the original data.
 */
package com.ralvevex.app6424.fragment.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.TermsPdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** About-us jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutJobsTest extends JobsTest {

    private void openAbout() {
        launch();
        mDriver.openSection("About us");
        // The e-mail text comes from the server's data, so seeing it shows the section has loaded.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("hello@ralvevex.example") != null, WAIT_MS));
    }

    /** The last intent the app started with the given action, or null. */
    private Intent started(String action) {
        Intent found = null;
        for (Intent intent : mDriver.startedOutside()) {
            // Scanning the whole list and overwriting found on each match is what makes the result
            // the last match, not the first.
            found = action.equals(intent.getAction()) ? intent : found;
        }
        return found;
    }

    @Test
    public void businessInfoFromTheServer() {
        openAbout();
        java.util.List<String> texts = mDriver.visibleTexts();
        assertTrue(mDriver.describe(), texts.contains("A small cafe with a studio upstairs: coffee, pastries, haircuts and massage."));
        assertTrue(mDriver.describe(), texts.contains("+15550100") && texts.contains("1 Main St, Springfield"));
        int saturday = texts.indexOf("Saturday");
        // The hours are expected as the text right after "Saturday" in visibleTexts order. If
        // "Saturday" is absent, indexOf gives -1 and the check reads the first visible text
        // instead.
        assertEquals(mDriver.describe(), "10:00 - 14:00", texts.get(saturday + 1));
    }

    @Test
    public void callAndMailTheBusiness() {
        openAbout();
        mDriver.click("+15550100");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> started(Intent.ACTION_CALL) != null, WAIT_MS));
        // For a tel: URI the scheme-specific part is the number itself, and the same holds for the
        // address in the mailto: check below.
        assertEquals("+15550100", started(Intent.ACTION_CALL).getData().getSchemeSpecificPart());
        mDriver.click("hello@ralvevex.example");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> started(Intent.ACTION_SENDTO) != null, WAIT_MS));
        assertEquals("hello@ralvevex.example", started(Intent.ACTION_SENDTO).getData().getSchemeSpecificPart());
    }

    @Test
    public void shareTheAppsLink() {
        openAbout();
        mDriver.click(R.id.menu_item_share);
        // The choice of link or QR code is a dialog of its own window.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_only_text_btn) != null, WAIT_MS));
        // The button is taken from the latest dialog's own view tree, since it is not part of the
        // activity's window.
        mDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_only_text_btn));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> started(Intent.ACTION_CHOOSER) != null, WAIT_MS));
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://ralvevex.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openTheBusinessTerms() throws IOException {
        // The same 3 is passed to TermsPdf.shown below, so the check matches the file put on the
        // server here.
        TermsPdf.put(sServer, "terms.pdf", 3);
        JsonObject config = sServer.state().app(6424).data("config");
        JsonObject terms = config.getAsJsonObject("termsOfUse");
        terms.addProperty("fileName", "terms.pdf");
        // The file name is set both inside termsOfUse and as termsOfUseFileName in the config.
        config.addProperty("termsOfUseFileName", "terms.pdf");
        try {
            openAbout();
            mDriver.click("Orders are prepared fresh. Bookings can be canceled up to an hour before.");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> TermsPdf.shown(mDriver, 3), WAIT_MS));
        } finally {
            // Both keys are reset to JSON null rather than removed, so they stay present in the
            // config.
            terms.add("fileName", com.google.gson.JsonNull.INSTANCE);
            config.add("termsOfUseFileName", com.google.gson.JsonNull.INSTANCE);
        }
    }

    @Test
    public void locationSectionOfABusinessWithoutLocationsDoesNothing() {
        JsonObject details = sServer.state().app(6424).data("details");
        com.google.gson.JsonElement locations = details.get("locations");
        // The original locations element is kept and put back in finally, and the empty array
        // stands in for a business with no locations.
        details.add("locations", new com.google.gson.JsonArray());
        try {
            openAbout();
            mDriver.click("Location");
            // The e-mail text still being found shows the About screen stayed open after the tap.
            assertTrue(mDriver.describe(), mDriver.findText("hello@ralvevex.example") != null);
            assertTrue(String.valueOf(mDriver.startedOutside()), mDriver.startedOutside().isEmpty());
        } finally {
            details.add("locations", locations);
        }
    }
}
