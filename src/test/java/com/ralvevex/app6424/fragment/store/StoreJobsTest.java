/*
 * Exercises the store screen end to end through the app driver and the server fixture inherited
 * from JobsTest. Before each test, setUp empties the server's device records, launches the app,
 * and waits until the store list shows its first entry. Each test acts through driver taps, typing
 * or direct listener calls. It then polls with waitFor until the server state or the visible views
 * match, and passes describe() as the failure message. installed() reads the server's device
 * records, so install and remove are judged by what the server holds, not by the icons alone.
 */
package com.ralvevex.app6424.fragment.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.GeekStoreActivity;
import com.ralvevex.app6424.activity.QRScannerActivity;
import com.ralvevex.app6424.activity.menu.MenuActivity;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Store jobs through the store launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreJobsTest extends JobsTest {

    @Before
    public void setUp() {
        // With the devices cleared, installed() cannot see an app left installed by an earlier
        // test.
        sServer.state().devices().clear();
        mDriver.launch(true);
        mDriver.waitForActivity(GeekStoreActivity.class, WAIT_MS);
        // The first test step only runs once the store list has loaded and shows the bakery's
        // name.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Old Town Bakery") != null, WAIT_MS));
    }

    /** Whether the server holds the app as installed on some device. */
    private boolean installed(int appId) {
        for (JsonObject device : sServer.state().devices().values()) {
            // The installed array is matched as JSON text with word boundaries, so 7001 is found
            // in [6424,7001] but not in [17001] or [70010].
            if (device.has("installed") && device.getAsJsonArray("installed").toString().matches(".*\\b" + appId + "\\b.*")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the named store entry, then fails the test unless the server lists appId as installed
     * within WAIT_MS.
     */
    private void install(String name, int appId) {
        mDriver.click(name);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> installed(appId), WAIT_MS));
    }

    @Test
    public void installAnAppByTappingItsIcon() {
        install("Old Town Bakery", 7001);
    }

    @Test
    public void launchAnInstalledAppAsThatBusiness() {
        install("RalveVex Cafe", 6424);
        // A condition that is never true turns waitFor into a plain 1000 ms pause before the same
        // icon is tapped again.
        mDriver.waitFor(() -> false, 1000);
        mDriver.click("RalveVex Cafe");
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.visibleTexts().contains("Fresh coffee from 8 am, every day."), WAIT_MS));
    }

    @Test
    public void removeAnAppWithALongPress() {
        install("Old Town Bakery", 7001);
        mDriver.waitFor(() -> false, 1000);
        // The view holding the text need not be the long-clickable one, so the loop climbs its
        // parents until it reaches the view that takes long clicks.
        View icon = mDriver.findText("Old Town Bakery");
        while (!icon.isLongClickable()) {
            icon = (View) icon.getParent();
        }
        icon.performLongClick();
        // Robolectric keeps the most recently shown popup, which is the menu the long press
        // opened.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The test calls the menu's click listener directly with the delete item instead of
        // tapping the shown popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !installed(7001), WAIT_MS));
        // Removal is checked on the server first and then on screen, where the icon must
        // disappear.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Old Town Bakery") == null, WAIT_MS));
    }

    @Test
    public void searchAppsByName() {
        mDriver.click(R.id.go_to_search_tv);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.search_toolbar_et) != null, WAIT_MS));
        mDriver.type(R.id.search_toolbar_et, "Old");
        // With "Old" typed, the bakery must show and the cafe must not, so this passes only once
        // the list is filtered by name.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Old Town Bakery") != null
                && mDriver.findText("RalveVex Cafe") == null, WAIT_MS));
    }

    @Test
    public void nearbyAppsFromTheSearchScreen() {
        mDriver.click(R.id.go_to_search_tv);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.go_to_nearby_fab) != null, WAIT_MS));
        mDriver.click(R.id.go_to_nearby_fab);
        // The fragment is recognised by its class name in the driver's description, alongside a
        // name it lists.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("NearbyAppsFragment")
                && mDriver.findText("Jane Sample") != null, WAIT_MS));
    }

    @Test
    @Config(instrumentedPackages = {"me.dm7.barcodescanner", "net.sourceforge.zbar"})
    public void aScannedQrCodeShowsItsText() {
        // The scanner library's native decoder can't load on the host; instrumented, its native calls do nothing, and
        // the test hands the scanner the code it would have read from the camera.
        mDriver.click(R.id.qr_scanner_iv);
        QRScannerActivity scanner = mDriver.waitForActivity(QRScannerActivity.class, WAIT_MS);
        // The test builds the decode result itself, with the text and the QR format, and passes it
        // to the activity's result callback.
        Result code = new Result();
        code.setContents("Table 12");
        code.setBarcodeFormat(BarcodeFormat.QRCODE);
        scanner.handleResult(code);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.scan_success_include) != null
                && mDriver.findId(R.id.scan_success_include).getVisibility() == View.VISIBLE, WAIT_MS));
        // The decoded text must also appear as the latest toast.
        assertEquals("Table 12", AppDriver.latestToast());
    }
}
